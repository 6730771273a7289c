/*
 * Holds size, background and close options that getters read back, with flags recording whether
 * background color and opacity were explicitly supplied.
 */
package com.garvevo.mobilesdk.publisher.display.model;

public class ExpandProperties
{

    private boolean useBackground;

    /**
     * Stays false until setBackgroundColor runs, which lets callers tell an explicit color 0 from
     * the default 0.
     */
    private boolean backgroundColorSet = false;

    private boolean backgroundOpacitySet = false;

    private int backgroundColor;

    private double backgroundOpacity;

    private boolean lockOrientation;

    /**
     * Both dimensions start at -1 and keep that value until setWidth or setHeight stores another.
     */
    private int width = -1;

    private int height = -1;

    private boolean useCustomClose = false;

    private boolean modal = false;

    public ExpandProperties()
    {
        super();
    }

    public boolean isBackgroundColorSet()
    {
        return backgroundColorSet;
    }

    public boolean isBackgroundOpacitySet()
    {
        return backgroundOpacitySet;
    }

    public boolean isUseBackground()
    {
        return useBackground;
    }

    public void setUseBackground(boolean useBackground)
    {
        this.useBackground = useBackground;
    }

    public int getBackgroundColor()
    {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColorRgb)
    {
        backgroundColorSet = true;
        this.backgroundColor = backgroundColorRgb;
    }

    public double getBackgroundOpacity()
    {
        return backgroundOpacity;
    }

    public void setBackgroundOpacity(double backgroundOpacity)
    {
        // Marks opacity as set even when the value equals the default 0.0, so
        // isBackgroundOpacitySet reports the call, not the value.
        backgroundOpacitySet = true;
        this.backgroundOpacity = backgroundOpacity;
    }

    /**
     * lockOrientation and modal have no getters here; within this class only toString reads them.
     */
    public void setLockOrientation(boolean lockOrientation)
    {
        this.lockOrientation = lockOrientation;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public boolean isUseCustomClose()
    {
        return useCustomClose;
    }

    public void setUseCustomClose(boolean useCustomClose)
    {
        this.useCustomClose = useCustomClose;
    }

    public void setModal(boolean modal)
    {
        this.modal = modal;
    }

    @Override
    public String toString()
    {
        // Omits the two was-set flags, so an unset color and an explicit color 0 print the same.
        return "ExpandProperties [backgroundColor=" + backgroundColor
                + ", backgroundOpacity=" + backgroundOpacity + ", height="
                + height + ", isModal=" + modal + ", lockOrientation="
                + lockOrientation + ", useBackground=" + useBackground
                + ", useCustomClose=" + useCustomClose + ", width=" + width
                + "]";
    }
}
