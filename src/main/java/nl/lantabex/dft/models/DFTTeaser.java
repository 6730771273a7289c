/*
 * Gson and Parceler model for a teaser with a title and an image. The fields stay package-private
 * so DFTTeaser$$Parcelable can set them directly.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class DFTTeaser {

    @SerializedName("title")
    @Expose
    String mTitle;

    @SerializedName("image")
    @Expose
    DFTImage mImage;

    public DFTTeaser() {
    }

    public String getTitle() {
        return mTitle;
    }

    public DFTImage getImage() {
        return mImage;
    }
}
