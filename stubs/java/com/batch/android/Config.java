// Stand-in for the Batch push SDK (com.batch.android), which is not available here:
// only the members the app calls, answered plainly.
package com.batch.android;

public class Config {

    private final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }
}
