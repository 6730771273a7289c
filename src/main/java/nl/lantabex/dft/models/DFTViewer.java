/*
 * Holds one section for Gson JSON mapping and for parceling with Parceler, whose wrapper writes
 * and reads this same field.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class DFTViewer {
    @Expose
    @SerializedName("section")
    DFTSection section;

    public DFTSection getSection() {
        return section;
    }

    public void setSection(DFTSection section) {
        this.section = section;
    }
}
