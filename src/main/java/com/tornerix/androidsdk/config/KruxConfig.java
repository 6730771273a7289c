/*
 * Holds public configuration fields for publisher UUID, pixel, event, site, user data and an
 * enabled flag, which default to null and false.
 */
package com.tornerix.androidsdk.config;

public final class KruxConfig
{

    @Override
    public final String toString() {
        // The enabled flag is left out of this string.
        return "Krux Config [publisherUuid=" + this.publisherUuid + 
        		", pixel="       + this.pixel + 
        		", event="        + this.event + 
        		", site="         + this.site +
        		", userData="     + this.userData + "]";
    }
    
    public String publisherUuid = null;
    public String pixel         = null;
    public String event         = null;
    public String site          = null;
    public String userData      = null;
    
    public boolean enabled      = false;
    
}
