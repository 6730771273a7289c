package com.brarevio.internal.vast;

/**
 * A VAST MediaFile: one rendition of a linear creative.
 */
public class MediaFile {
    public String url;
    /** The MIME type, e.g. video/mp4 or application/javascript. */
    public String type;
    /** The API the file needs, e.g. VPAID; null when the file has none. */
    public String apiFramework;
}
