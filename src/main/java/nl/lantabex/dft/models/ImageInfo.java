/*
 * Gson model holding one image URL read from the imageURL key. Equality and hash depend on that
 * string alone, with two nulls equal and a null hashing to 0.
 */
package nl.lantabex.dft.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ConstantConditions")
public class ImageInfo {

    @Expose
    @SerializedName("imageURL")
    String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageInfo imageInfo = (ImageInfo) o;

        return imageUrl != null ? imageUrl.equals(imageInfo.imageUrl) : imageInfo.imageUrl == null;

    }

    @Override
    public int hashCode() {
        return imageUrl != null ? imageUrl.hashCode() : 0;
    }
}
