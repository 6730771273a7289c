/*
 * Lists the two placement kinds, each paired with the string returned by getJsValue.
 */
package com.garvevo.mobilesdk.publisher.ad;

public enum AdPlacementType
{
    INTERSTITIAL("interstitial"),
    INLINE("inline");

    private String jsValue;

    private AdPlacementType(String jsValue)
    {
        this.jsValue = jsValue;
    }

    public String getJsValue()
    {
        return jsValue;
    }
}
