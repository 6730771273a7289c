/*
 * Mutable holder for one ad server reply: format, content, refresh timing, caching and expiry
 * data, mediation details and debug fields. Most members are getter and setter pairs that store
 * values unchanged; the exceptions are the refresh interval, which passes through an
 * IntegerConverter, and the tags list, which starts empty and only grows. Nothing here validates
 * values or keeps fields consistent with one another, so object fields such as format, status and
 * mediationPartner stay null until set.
 */
package com.garvevo.mobilesdk.publisher.display.model;

import java.util.ArrayList;
import java.util.List;

import com.garvevo.mobilesdk.publisher.ad.AnimationType;
import com.garvevo.mobilesdk.publisher.request.util.IntegerConverter;

public class AdResponse
{
    private String deliveryId;

    private AdResponseType format;

    private AnimationType animation;

    /**
     * Boxed so it can be null; it holds whatever the converter returns, not necessarily the raw
     * argument.
     */
    private Integer refreshInterval;

    private String htmlContent;

    private String adCountUrl;

    private NextAction mediationAction;

    private boolean cacheable;

    /**
     * timestamp, expirationDate and cacheId read 0 until their setters run.
     */
    private long timestamp;

    private String resourcesPath;

    private String htmlUri;

    /**
     * Created empty in the constructor and never replaced, so it is never null.
     */
    private List<String> tags;

    private long id;

    private long cacheId;

    private long expirationDate;

    private boolean offlineEnabled;

    private ResultType status;

    /**
     * Created once per response and used only by setRefreshInterval.
     */
    private IntegerConverter converter;

    /**
     * A primitive int, so it reads 0 when never set, unlike the boxed refreshInterval, which reads
     * null.
     */
    private int cacheSize;
    
    private String manifestUrl;

    private MediationPartnerId mediationPartner;
    
    private String failedMediationProviders;
    
    /**
     * Held by reference, so the array inside can still be changed through the holder after it is
     * set.
     */
    private IntArrayHolder metadataSignals;
    
    /**
     * Boxed, so null is a third state beside true and false.
     */
    private Boolean openLandingPageThroughBrowser;
    
    private String appDebug;

    public IntArrayHolder getMetadataSignals() {
		return metadataSignals;
	}

	public void setMetadataSignals(IntArrayHolder metadataSignals) {
		this.metadataSignals = metadataSignals;
	}

	public NextAction getMediationAction()
    {
        return mediationAction;
    }

    public void setMediationAction(NextAction mediationAction)
    {
        this.mediationAction = mediationAction;
    }

    /**
     * Both initializations are required: addTag and setRefreshInterval would throw
     * NullPointerException without them.
     */
    public AdResponse()
    {
        tags = new ArrayList<String>();
        converter = new IntegerConverter();
    }

    public String getDeliveryId()
    {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId)
    {
        this.deliveryId = deliveryId;
    }

    public AdResponseType getFormat()
    {
        return format;
    }

    public void setFormat(AdResponseType format)
    {
        this.format = format;
    }

    public String getHtmlContent()
    {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent)
    {
        this.htmlContent = htmlContent;
    }

    public Integer getRefreshInterval()
    {
        return refreshInterval;
    }

    public void setRefreshInterval(Integer refreshInterval)
    {
        // Stores the converter's result instead of the argument; the conversion rule lives in
        // IntegerConverter, not here.
        this.refreshInterval = converter.convert(refreshInterval);
    }

    public AnimationType getAnimation()
    {
        return animation;
    }

    public void setAnimation(AnimationType animation)
    {
        this.animation = animation;
    }

    public boolean isCacheable()
    {
        return cacheable;
    }

    public void setCacheable(boolean cacheable)
    {
        this.cacheable = cacheable;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public String getResourcesPath()
    {
        return resourcesPath;
    }

    public void setResourcesPath(String resourcesPath)
    {
        this.resourcesPath = resourcesPath;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setCacheId(long cacheId)
    {
        this.cacheId = cacheId;
    }

    public long getExpirationDate()
    {
        return expirationDate;
    }

    public void setExpirationDate(long expirationDate)
    {
        this.expirationDate = expirationDate;
    }

    public boolean isOfflineEnabled()
    {
        return offlineEnabled;
    }

    public void setOfflineEnabled(boolean offlineEnabled)
    {
        this.offlineEnabled = offlineEnabled;
    }

    public void setHtmlUri(String htmlUri)
    {
        this.htmlUri = htmlUri;
    }

    public String getHtmlUri()
    {
        return htmlUri;
    }

    /**
     * Appends without checking, so duplicate and null entries are kept in insertion order.
     */
    public void addTag(String tag)
    {
        tags.add(tag);
    }

    /**
     * Returns the internal list itself, so a caller's add or clear changes this response's tags.
     */
    public List<String> getTags()
    {
        return tags;
    }

    public String getAdCountUrl()
    {
        return adCountUrl;
    }

    public void setAdCountUrl(String adCountUrl)
    {
        this.adCountUrl = adCountUrl;
    }

    public ResultType getStatus()
    {
        return status;
    }

    public void setStatus(ResultType status)
    {
        this.status = status;
    }

    public int getCacheSize()
    {
        return cacheSize;
    }

    public void setCacheSize(int cacheSize)
    {
        this.cacheSize = cacheSize;
    }

    public String getManifestUrl()
    {
        return manifestUrl;
    }

    public void setManifestUrl(String manifestUrl)
    {
        this.manifestUrl = manifestUrl;
    }

    public MediationPartnerId getMediationPartner() {
        return mediationPartner;
    }

    public void setMediationPartner(MediationPartnerId mediationPartner) {
        this.mediationPartner = mediationPartner;
    }

	public String getFailedMediationProviders() {
		return failedMediationProviders;
	}

	public void setFailedMediationProviders(String failedMediationProviders) {
		this.failedMediationProviders = failedMediationProviders;
	}

	public Boolean getOpenLandingPageThroughBrowser() {
		return openLandingPageThroughBrowser;
	}

	public void setOpenLandingPageThroughBrowser(Boolean openLandingPageThroughBrowser) {
		this.openLandingPageThroughBrowser = openLandingPageThroughBrowser;
	}

	public String getAppDebug() {
		return appDebug;
	}

	public void setAppDebug(String appDebug) {
		this.appDebug = appDebug;
	}
}
