package com.garvevo.mobilesdk.publisher.vast;

/**
 * Positions of a video ad or its companion.
 */
public enum AdPosition {
    PRE_ROLL,
    MID_ROLL,
    POST_ROLL,
    COMPANION,
    COMPANION_TOP,
    COMPANION_BOTTOM,
    COMPANION_LEFT,
    COMPANION_RIGHT
}
