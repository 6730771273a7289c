/*
 * Gson model for the GraphQL envelope. Data exposes its three possible payloads, and helper
 * getters unwrap the two nested viewers.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The GraphQL response envelope: {"data": {...}} with the aliased sections of "viewer",
 * the "multipleSectionsViewer" list and the "singleArticleViewer" article.
 */
public class DFTSectionQL {

    @SerializedName("data")
    @Expose
    Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Keyed by the JSON property names inside "viewer", so each key is whatever alias the
         * query gave that section.
         */
        @SerializedName("viewer")
        @Expose
        Map<String, DFTSection> viewer;

        @SerializedName("multipleSectionsViewer")
        @Expose
        MultipleSectionsViewer multipleSectionsViewer;

        @SerializedName("singleArticleViewer")
        @Expose
        SingleArticleViewer singleArticleViewer;

        public Map<String, DFTSection> getViewer() {
            return viewer;
        }

        /**
         * Returns null rather than throwing when the response has no "multipleSectionsViewer", and
         * also when that object lacks "listArticlesBySectionIds".
         */
        public DFTSection.AllArticles getMultipleArticles() {
            return multipleSectionsViewer != null ? multipleSectionsViewer.listArticlesBySectionIds : null;
        }

        /**
         * Same unwrapping for the single article: the result is null when either level is missing
         * from the response.
         */
        public DFTNode getSingleArticle() {
            return singleArticleViewer != null ? singleArticleViewer.article : null;
        }
    }

    public static class MultipleSectionsViewer {

        @SerializedName("listArticlesBySectionIds")
        @Expose
        DFTSection.AllArticles listArticlesBySectionIds;
    }

    public static class SingleArticleViewer {

        @SerializedName("article")
        @Expose
        DFTNode article;
    }
}
