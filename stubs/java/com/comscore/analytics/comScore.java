// Stand-in for the comScore analytics SDK (com.comscore.analytics): only the members the app calls.
// It keeps the settings it is given and sends nothing.
package com.comscore.analytics;

import android.content.Context;

import java.util.HashMap;

public class comScore {

    private static Context appContext;
    private static String customerC2;
    private static String publisherSecret;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static void setCustomerC2(String c2) {
        customerC2 = c2;
    }

    public static void setPublisherSecret(String secret) {
        publisherSecret = secret;
    }

    public static void view(HashMap<String, String> labels) {
    }

    public static void onEnterForeground() {
    }

    public static void onExitForeground() {
    }
}
