package com.garvevo.mobilesdk.publisher;

/**
 * Reasons reported to the AdListener when no ad could be shown.
 */
public enum ErrorCode {
    UNDEFINED,
    NETWORK_CONNECTION,
    DEFAULT_AD_RECEIVED,
    INCOMPLETE_CONFIGURATION
}
