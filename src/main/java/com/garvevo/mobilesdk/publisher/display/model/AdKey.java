/*
 * Builds a string key for an ad request, picking the key layout from the request's runtime type,
 * and carries a separate numeric id that only setId assigns.
 */
package com.garvevo.mobilesdk.publisher.display.model;

import com.garvevo.mobilesdk.publisher.config.AdMediationRequest;
import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.config.PartnerMediationRequest;

public class AdKey
{
    private String key;
    private long id;

    /**
     * Mediation requests get the four-part key and partner requests the two-part one; any other
     * request type leaves key null.
     */
    public AdKey(AdRequest request)
    {
        super();
        if (request instanceof AdMediationRequest)
        {
            AdMediationRequest mediationRequest = (AdMediationRequest) request;
            key = buildKey(mediationRequest.getDomain(), mediationRequest.getAlias(), mediationRequest.getNetworkId(),  mediationRequest.getSubnetworkId());
        }
        else if (request instanceof PartnerMediationRequest){
            PartnerMediationRequest partnerRequest = (PartnerMediationRequest) request;
            key = buildSimpleKey(partnerRequest.getDomain(), partnerRequest.getMpid());
        }
    }

    public AdKey(String key)
    {
        this.key = key;
    }

    public String getKey()
    {
        return key;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public static String buildKey(String domain, String alias, Integer networkId, Integer subnetworkId)
    {
        // Joins with hyphens in the order domain, network, subnetwork, alias, e.g. ("d", "a", 3,
        // 7) gives "d-3-7-a"; null parts become the text null.
        return domain + "-" + networkId + "-" + subnetworkId + "-" + alias;
    }

    public static String buildSimpleKey(String domain, String mpid)
    {
        // Two-part form, e.g. ("d", "m1") gives "d-m1".
        return domain + "-" + mpid;
    }
}
