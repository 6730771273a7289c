/*
 * Identifies a mediation partner by name plus a keepEnabled flag, with equals and hashCode both
 * built from these two fields so separately created instances compare equal.
 */
package com.garvevo.mobilesdk.publisher.display.model;

import java.io.Serializable;

public class MediationPartnerId implements Serializable
{
    /**
     * Shared constant with keepEnabled false, so fromName("CUSTOM") is equal to it.
     */
    public static final MediationPartnerId CUSTOM_PARTNER = new MediationPartnerId("CUSTOM", false);
    
    private boolean keepEnabled = false;
    private String partnerName;
    
    public MediationPartnerId(String partnerName, boolean keepEnabled)
    {
        super();
        this.keepEnabled = keepEnabled;
        this.partnerName = partnerName;
    }
    
    public String getPartnerName()
    {
        return partnerName;
    }
    
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + (keepEnabled ? 1231 : 1237);
        result = prime * result + ((partnerName == null) ? 0 : partnerName.hashCode());
        return result;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        MediationPartnerId other = (MediationPartnerId) obj;
        // Equal names with different flags are unequal, e.g. ("X", true) versus ("X", false).
        if (keepEnabled != other.keepEnabled)
            return false;
        // Two null names count as equal.
        if (partnerName == null)
        {
            if (other.partnerName != null)
                return false;
        }
        else if (!partnerName.equals(other.partnerName))
            return false;
        return true;
    }

    @Override
    public String toString()
    {
        return "MediationPartnerId [partnerName=" + partnerName + ", keepEnabled="
                + keepEnabled + "]";
    }

    /**
     * Always sets keepEnabled to false, so it cannot produce an instance equal to one built with
     * true.
     */
    public static MediationPartnerId fromName(String partnerName)
    {
        return new MediationPartnerId(partnerName, false);
    }
}
