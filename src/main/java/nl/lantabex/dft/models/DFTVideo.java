/*
 * Holds one video's data as Gson reads it from JSON, each field mapped from the key in its
 * @SerializedName. Parceler's @Parcel lets it be passed between Android components. Only timestamp
 * has a setter; every other field is filled by these libraries and read through its getter.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class DFTVideo {

    @SerializedName("id")
    @Expose
    String id;

    @SerializedName("uid")
    @Expose
    Integer uid;

    @SerializedName("title")
    @Expose
    String title;

    @SerializedName("timestamp")
    @Expose
    Date timestamp;

    @SerializedName("description")
    @Expose
    String description;

    /**
     * The JSON key "url" fills videoUrl, so renaming the field does not change what is read.
     */
    @SerializedName("url")
    @Expose
    String videoUrl;

    /**
     * Kept as the string the JSON holds; it is not parsed into a number or time.
     */
    @SerializedName("duration")
    @Expose
    String duration;

    @SerializedName("poster")
    @Expose
    DFTImage poster;

    /**
     * Parceler builds the object through this public no-argument constructor before setting its
     * fields.
     */
    public DFTVideo() {
    }

    public String getId() {
        return id;
    }

    public Integer getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getDescription() {
        return description;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getDuration() {
        return duration;
    }

    public DFTImage getPoster() {
        return poster;
    }
}
