/*
 * Holds a batch of images read from JSON, along with a separate totalCount value. getImages
 * returns the stored list itself, which may be null.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class DFTImages {

    @SerializedName("images")
    @Expose
    List<DFTImage> mImages;

    @SerializedName("totalCount")
    @Expose
    int mTotalCount;

    public DFTImages() {
    }

    /**
     * @return The mImages
     */
    public List<DFTImage> getImages() {
        return mImages;
    }

    public int getTotalCount() {
        return mTotalCount;
    }
}
