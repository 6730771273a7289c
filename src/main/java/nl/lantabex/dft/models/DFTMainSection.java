/*
 * Holds a section's name and path, set from JSON by Gson and copied through a Parcel by
 * DFTMainSection$$Parcelable.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class DFTMainSection {

    @SerializedName("name")
    String mName;

    @SerializedName("path")
    String mPath;

    public DFTMainSection() {
    }

    public String getName() {
        return mName;
    }

    public String getPath() {
        return mPath;
    }

}
