package com.garvevo.mobilesdk.publisher.display.model;

import java.util.ArrayList;
import java.util.List;

import com.garvevo.mobilesdk.publisher.ad.AnimationType;
import com.garvevo.mobilesdk.publisher.request.util.IntegerConverter;

public class AdResponse
{
    private String content;

    private AdResponseType format;

    private AnimationType animation;

    private Integer priority;

    private String adId;

    private String token;

    private NextAction action;

    private boolean enabled;

    private long duration;

    private String clickUrl;

    private String markup;

    private List<String> tags;

    private long startTime;

    private long endTime;

    private long timeout;

    private boolean closable;

    private ResultType status;

    private IntegerConverter converter;

    private int retryCount;
    
    private String sessionId;

    private MediationPartnerId mediationPartner;
    
    private String trackingUrl;
    
    private IntArrayHolder colorData;
    
    private Boolean watermark;
    
    private String title;

    public IntArrayHolder getColorData() {
		return colorData;
	}

	public void setColorData(IntArrayHolder colorData) {
		this.colorData = colorData;
	}

	public NextAction getAction()
    {
        return action;
    }

    public void setAction(NextAction action)
    {
        this.action = action;
    }

    public AdResponse()
    {
        tags = new ArrayList<String>();
        converter = new IntegerConverter();
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public AdResponseType getFormat()
    {
        return format;
    }

    public void setFormat(AdResponseType format)
    {
        this.format = format;
    }

    public String getAdId()
    {
        return adId;
    }

    public void setAdId(String adId)
    {
        this.adId = adId;
    }

    public Integer getPriority()
    {
        return priority;
    }

    public void setPriority(Integer priority)
    {
        this.priority = converter.convert(priority);
    }

    public AnimationType getAnimation()
    {
        return animation;
    }

    public void setAnimation(AnimationType animation)
    {
        this.animation = animation;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public long getDuration()
    {
        return duration;
    }

    public void setDuration(long duration)
    {
        this.duration = duration;
    }

    public String getClickUrl()
    {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl)
    {
        this.clickUrl = clickUrl;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    public long getTimeout()
    {
        return timeout;
    }

    public void setTimeout(long timeout)
    {
        this.timeout = timeout;
    }

    public boolean isClosable()
    {
        return closable;
    }

    public void setClosable(boolean closable)
    {
        this.closable = closable;
    }

    public void setMarkup(String markup)
    {
        this.markup = markup;
    }

    public String getMarkup()
    {
        return markup;
    }

    public void addTag(String tag)
    {
        tags.add(tag);
    }

    public List<String> getTags()
    {
        return tags;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public ResultType getStatus()
    {
        return status;
    }

    public void setStatus(ResultType status)
    {
        this.status = status;
    }

    public int getRetryCount()
    {
        return retryCount;
    }

    public void setRetryCount(int retryCount)
    {
        this.retryCount = retryCount;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public MediationPartnerId getMediationPartner() {
        return mediationPartner;
    }

    public void setMediationPartner(MediationPartnerId mediationPartner) {
        this.mediationPartner = mediationPartner;
    }

	public String getTrackingUrl() {
		return trackingUrl;
	}

	public void setTrackingUrl(String trackingUrl) {
		this.trackingUrl = trackingUrl;
	}

	public Boolean getWatermark() {
		return watermark;
	}

	public void setWatermark(Boolean watermark) {
		this.watermark = watermark;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
