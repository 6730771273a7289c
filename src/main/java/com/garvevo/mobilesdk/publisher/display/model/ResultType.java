/*
 * Maps the two result strings to enum constants, with a lookup by exact string.
 */
package com.garvevo.mobilesdk.publisher.display.model;

public enum ResultType
{
    SUCCESS("success"),
    DEFAULT("default");

    private String responseString;

    private ResultType(String responseString)
    {
        this.responseString = responseString;
    }

    /**
     * Exact, case-sensitive match over values(); null input or an unknown string such as "Success"
     * returns null instead of throwing.
     */
    public static ResultType fromResponseString(String responseString)
    {
        if (responseString != null)
        {
            for (ResultType r : values())
            {
                if (responseString.equals(r.responseString))
                    return r;
            }
        }
        return null;
    }
}
