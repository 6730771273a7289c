/*
 * Holds size, offset, close-button position, offscreen permission and a delay, using sentinel
 * defaults so isPositionSet can report whether all four geometry values were supplied.
 */
package com.garvevo.mobilesdk.publisher.display.model;

public class ResizeProperties
{

    public static enum ClosePosition
    {
        TOP_LEFT, TOP_RIGHT, CENTER, BOTTOM_LEFT, BOTTOM_RIGHT, TOP_CENTER, BOTTOM_CENTER, NONE;

        /**
         * Turns hyphens into underscores and upper-cases, so "top-left" becomes TOP_LEFT; null
         * throws NullPointerException and an unknown name throws IllegalArgumentException from
         * valueOf.
         */
        public static ClosePosition fromString(String closePosition)
        {
            return ClosePosition.valueOf(closePosition.replace('-', '_').toUpperCase());
        }
    }

    private int width = -1;

    private int height = -1;

    /**
     * -99999 marks an unset offset for isPositionSet; a caller that stores exactly -99999 makes
     * the offset read as unset.
     */
    private int offsetX = -99999;

    private int offsetY = -99999;

    private ClosePosition customClosePosition = ClosePosition.TOP_RIGHT;

    private boolean allowOffscreen = true;

    private long delay = 0;

    public ResizeProperties()
    {
        super();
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

    public ClosePosition getCustomClosePosition()
    {
        return customClosePosition;
    }

    public void setCustomClosePosition(ClosePosition customClosePosition)
    {
        this.customClosePosition = customClosePosition;
    }

    public int getOffsetX()
    {
        return offsetX;
    }

    public void setOffsetX(int offsetX)
    {
        this.offsetX = offsetX;
    }

    public int getOffsetY()
    {
        return offsetY;
    }

    public void setOffsetY(int offsetY)
    {
        this.offsetY = offsetY;
    }

    public boolean isAllowOffscreen()
    {
        return allowOffscreen;
    }

    public void setAllowOffscreen(boolean allowOffscrean)
    {
        this.allowOffscreen = allowOffscrean;
    }

    @Override
    public String toString()
    {
        // delay is left out of this string.
        return "ResizeProperties [width=" + width + ", height=" + height + ", customClosePosition=" + customClosePosition + ", offsetX=" + offsetX + ", offsetY=" + offsetY + ", allowOffscrean=" + allowOffscreen + "]";
    }

    public void setDelay(long delay)
    {
        this.delay = delay;
    }

    public long getDelay()
    {
        return delay;
    }

    public boolean isPositionSet()
    {
        // True only when all four values differ from their defaults, e.g. width 300 and height 250
        // with offsetX never set gives false.
        return width != -1 && height != -1 && offsetX != -99999 && offsetY != -99999;
    }
}
