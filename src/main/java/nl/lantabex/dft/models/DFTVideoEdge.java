/*
 * Gson and Parceler model for one page of videos: the "videos" list plus the "totalCount" number,
 * which stays 0 when the key is missing.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class DFTVideoEdge {

    @SerializedName("videos")
    @Expose
    List<DFTVideo> mVideos;

    @SerializedName("totalCount")
    @Expose
    int mTotalCount;

    public DFTVideoEdge() {
    }

    public List<DFTVideo> getVideos() {
        return mVideos;
    }

    public int getTotalCount() {
        return mTotalCount;
    }
}
