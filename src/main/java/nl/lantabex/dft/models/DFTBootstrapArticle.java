/*
 * Gson model for the article part of the bootstrap feed, nested three levels deep, so the
 * stylesheet URL is reached through getStylesheet().getStylesheet().getUrl(). Each level defines
 * value equality over its single field by delegating to the next level's equals. Equality
 * therefore comes down to the URL string, with a level missing on both sides counting as equal.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The article settings of the bootstrap feed: {"stylesheet": {"stylesheet": {"url": ...}}}
 */
@SuppressWarnings("ConstantConditions")
public class DFTBootstrapArticle {

    /**
     * Any level of the chain may be null when the JSON omits its key, so callers walking down to
     * the URL must check the result of each getter.
     */
    @Expose
    @SerializedName("stylesheet")
    StylesheetSettings stylesheet;

    public StylesheetSettings getStylesheet() {
        return stylesheet;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DFTBootstrapArticle article = (DFTBootstrapArticle) o;

        // Null-safe comparison: two articles without a stylesheet are equal, while one null and
        // one present are not.
        return stylesheet != null ? stylesheet.equals(article.stylesheet) : article.stylesheet == null;

    }

    @Override
    public int hashCode() {
        // A null stylesheet hashes to 0, which matches equals, since equals treats two nulls as
        // equal.
        return stylesheet != null ? stylesheet.hashCode() : 0;
    }

    public static class StylesheetSettings {

        @Expose
        @SerializedName("stylesheet")
        Stylesheet stylesheet;

        public Stylesheet getStylesheet() {
            return stylesheet;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            StylesheetSettings settings = (StylesheetSettings) o;

            return stylesheet != null ? stylesheet.equals(settings.stylesheet) : settings.stylesheet == null;

        }

        @Override
        public int hashCode() {
            return stylesheet != null ? stylesheet.hashCode() : 0;
        }
    }

    public static class Stylesheet {

        @Expose
        @SerializedName("url")
        String url;

        public String getUrl() {
            return url;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Stylesheet stylesheet = (Stylesheet) o;

            return url != null ? url.equals(stylesheet.url) : stylesheet.url == null;

        }

        @Override
        public int hashCode() {
            return url != null ? url.hashCode() : 0;
        }
    }
}
