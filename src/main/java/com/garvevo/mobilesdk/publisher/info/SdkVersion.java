package com.garvevo.mobilesdk.publisher.info;

/**
 * Captures the version of the SDK.
 */
public class SdkVersion {

    public static String getVersion() {
        return "3.8.1";
    }

    public static String getUnderscoredVersion() {
        return getVersion().replace(".", "_");
    }
}
