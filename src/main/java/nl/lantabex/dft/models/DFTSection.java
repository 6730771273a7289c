/*
 * Gson and Parceler model for a section, mapping the "allArticles" object and its "edges" list.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class DFTSection {

    @SerializedName("allArticles")
    @Expose
    AllArticles allArticles;

    /**
     * DFTSection$$Parcelable creates instances with this no-argument constructor and then assigns
     * the package-private fields directly.
     */
    public DFTSection() {
    }

    public AllArticles getAllArticles() {
        return allArticles;
    }

    /**
     * A page of article edges, as in "allArticles { edges [...] }"
     */
    @Parcel
    public static class AllArticles {

        @SerializedName("edges")
        @Expose
        List<DFTEdge> edges;

        public AllArticles() {
        }

        public List<DFTEdge> getEdges() {
            return edges;
        }
    }
}
