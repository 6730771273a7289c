/*
 * Models one content item from JSON: identifiers, text, publish date, tags and authors, plus
 * nested images, main section, video edge and teaser objects. Gson fills the fields by their
 * serialized names, and DFTNode$$Parcelable copies them through a Parcel. The getters return the
 * stored references directly, so changing a returned list or array changes the node.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class DFTNode {

    @SerializedName("url")
    @Expose
    String url;

    @SerializedName("id")
    @Expose
    String id;

    @SerializedName("uid")
    @Expose
    Integer uid;

    @SerializedName("summary")
    @Expose
    String summary;

    @SerializedName("body")
    @Expose
    String body;

    /**
     * Starts as an empty list. A parcel that stored null, written as -1, replaces it with null on
     * read.
     */
    @SerializedName("tags")
    @Expose
    List<String> tags = new ArrayList<String>();

    @SerializedName("publishDate")
    @Expose
    Date publishDate;

    @SerializedName("images")
    @Expose
    DFTImages mImages;

    @SerializedName("teaser")
    @Expose
    DFTTeaser teaser;

    @SerializedName("authors")
    @Expose
    String[] authors;

    @SerializedName("mainSection")
    @Expose
    DFTMainSection mMainSection;

    /**
     * The JSON key videos maps to this single DFTVideoEdge object.
     */
    @SerializedName("videos")
    @Expose
    DFTVideoEdge videoEdge;

    public String getId() {
        return id;
    }

    public Integer getUid() {
        return uid;
    }

    public String getSummary() {
        return summary;
    }

    public String[] getAuthors() {
        return authors;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    public String getBody() {
        return body;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getUrl() {
        return url;
    }

    public DFTMainSection getMainSection() {
        return mMainSection;
    }

    public DFTImages getImages() {
        return mImages;
    }

    public DFTTeaser getTeaser() {
        return teaser;
    }

    public DFTVideoEdge getVideoEdge() {
        return videoEdge;
    }
}
