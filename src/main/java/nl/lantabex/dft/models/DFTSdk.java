package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class DFTSdk {

    @SerializedName("spotX")
    @Expose
    boolean mSpotX;

    public DFTSdk() {
    }

    /**
     * @return The mSpotX
     */
    public boolean isSpotX() {
        return mSpotX;
    }

}
