package com.garvevo.mobilesdk.publisher.display.model;

/**
 * A resource of a cached ad: its original URL and the local file it was stored in.
 */
public class Resource {

    private int adId;
    private String originalUrl;
    private String localFile;

    public Resource(int adId, String originalUrl, String localFile) {
        this.adId = adId;
        this.originalUrl = originalUrl;
        this.localFile = localFile;
    }

    public int getAdId() {
        return adId;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getLocalFile() {
        return localFile;
    }
}
