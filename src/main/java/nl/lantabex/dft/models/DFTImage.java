package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class DFTImage {

    @SerializedName("copyright")
    @Expose
    String mCopyright;

    @SerializedName("thumbnail")
    @Expose
    String mThumbnail;


    @SerializedName("description")
    @Expose
    String mDescription;

    /**
     * The parcel reader needs this no-argument constructor because it creates the instance before
     * setting the fields.
     */
    public DFTImage() {
    }

    /**
     * @return The mThumbnail
     */
    public String getThumbnail() {
        return mThumbnail;
    }


    /**
     * @return The mDescription
     */
    public String getDescription() {
        return mDescription;
    }


    /**
     * @return The mCopyright
     */
    public String getCopyright() {
        return mCopyright;
    }

}
