/*
 * Holds one flag read from the JSON key spotX. Two instances are equal when they are the same
 * class and have the same flag. hashCode returns 1 or 0 to match, so equal objects always hash
 * alike.
 */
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        return mSpotX == ((DFTSdk) o).mSpotX;
    }

    @Override
    public int hashCode() {
        return mSpotX ? 1 : 0;
    }

}
