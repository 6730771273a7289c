/*
 * Gson model of one feed entry: a type string plus an optional sponsor image, settings and
 * article, each filled from its own JSON key. Value equality covers all four fields.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ConstantConditions")
public class FeedItem {

    @Expose
    @SerializedName("type")
    String type;
    @Expose
    @SerializedName("sponsor")
    ImageInfo sponsor;
    @Expose
    @SerializedName("settings")
    DFTSettings settings;
    @Expose
    @SerializedName("article")
    DFTBootstrapArticle article;

    public ImageInfo getSponsor() {
        return sponsor;
    }

    public DFTSettings getSettings() {
        return settings;
    }

    public DFTBootstrapArticle getArticle() {
        return article;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass rather than instanceof means an instance of a subclass never equals a
        // plain FeedItem.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FeedItem feedItem = (FeedItem) o;

        // Each field check counts two nulls as equal and a null against a non-null as unequal.
        // Nested objects are compared through their own equals.
        if (type != null ? !type.equals(feedItem.type) : feedItem.type != null)
            return false;
        if (sponsor != null ? !sponsor.equals(feedItem.sponsor) : feedItem.sponsor != null)
            return false;
        if (settings != null ? !settings.equals(feedItem.settings) : feedItem.settings != null)
            return false;
        return article != null ? article.equals(feedItem.article) : feedItem.article == null;

    }

    @Override
    public int hashCode() {
        // Folds the four field hashes in the same order as equals, multiplying by 31 and counting
        // null as 0, so equal items hash alike; with every field null the result is 0.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (sponsor != null ? sponsor.hashCode() : 0);
        result = 31 * result + (settings != null ? settings.hashCode() : 0);
        result = 31 * result + (article != null ? article.hashCode() : 0);
        return result;
    }
}
