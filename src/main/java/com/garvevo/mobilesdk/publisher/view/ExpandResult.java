package com.garvevo.mobilesdk.publisher.view;

/**
 * The app's answer to a resize request: the resize type to use and how long the inline resize
 * animation takes.
 */
public class ExpandResult {

    private final ResizeType type;
    private final long animationDuration;

    public ExpandResult(ResizeType type, long animationDuration) {
        this.type = type;
        this.animationDuration = animationDuration;
    }

    public ResizeType getType() {
        return type;
    }

    public long getAnimationDuration() {
        return animationDuration;
    }
}
