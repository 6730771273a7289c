/*
 * Names six animation choices; the enum itself carries no other data.
 */
package com.garvevo.mobilesdk.publisher.ad;

public enum AnimationType
{
    ANIMATION_NONE,
    TOP_TO_BOTTOM,
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT,
    FLIP_FROM_RIGHT,
    FLIP_FROM_LEFT
}
