/*
 * Holds one recorded event as four mutable fields: id, timestamp, URL and kind, all printed by
 * toString.
 */
package com.garvevo.mobilesdk.publisher.display.model;

public class OfflineEvent
{
    private long id;

    private long timestamp;

    private String url;

    private OfflineEventType type;

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public OfflineEventType getType()
    {
        return type;
    }

    public void setType(OfflineEventType type)
    {
        this.type = type;
    }

    @Override
    public String toString()
    {
        // Prints type through the enum's default toString, so CLICK appears rather than its event
        // name adclick.
        return "OfflineEvent [id=" + id + ", offlineEventType=" + type + ", timestamp=" + timestamp + ", url=" + url + "]";
    }
}
