/*
 * Five response formats, each tied to a string, with a reverse lookup from that string.
 */
package com.garvevo.mobilesdk.publisher.display.model;

public enum AdResponseType
{
    GARVEVO_SIMPLE("simple"),
    GARVEVO_RICH("rich"),
    MEDIATION("mediation"),
    ORMMA("ormma"),
    MRAID("mraid");

    private String responseString;

    private AdResponseType(String responString)
    {
        this.responseString = responString;
    }

    /**
     * Scans values() for an exact, case-sensitive match, so "rich" gives GARVEVO_RICH while
     * "Rich", null or any unknown string gives null.
     */
    public static AdResponseType fromResponseString(String responseString)
    {
        if (responseString != null)
        {
            for (AdResponseType a : values())
            {
                if (responseString.equals(a.responseString))
                    return a;
            }
        }
        return null;
    }
}
