package com.garvevo.mobilesdk.publisher.display.model;

import com.garvevo.mobilesdk.publisher.config.AdMediationRequest;
import com.garvevo.mobilesdk.publisher.config.AdRequest;
import com.garvevo.mobilesdk.publisher.config.PartnerMediationRequest;

public class AdKey
{
    private String key;
    private long timestamp;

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

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public static String buildKey(String placement, String size, Integer comp, Integer iab)
    {
        return placement + "-" + comp + "-" + iab + "-" + size;
    }

    public static String buildSimpleKey(String placement, String size)
    {
        return placement + "-" + size;
    }
}
