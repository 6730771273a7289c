/*
 * Loads typefaces from app assets by path and keeps the four most recently used in a shared LRU
 * cache, so repeated lookups reuse one Typeface object.
 */
package nl.lantabex.dft.ui.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.LruCache;

public class FontUtils {
    /**
     * When a fifth font is cached, the least recently used one is evicted and reloaded from assets
     * on its next request.
     */
    private static final LruCache<String, Typeface> cache = new LruCache<>(4);

    public static Typeface getTypeface(Context ctx, String path) {
        Typeface tf = cache.get(path);

        if (tf == null) {
            try {
                tf = Typeface.createFromAsset(ctx.getAssets(), path);
                cache.put(path, tf);
            } catch (Exception e) {
                // font could not be loaded: nothing is cached and null is returned
            }
        }

        return tf;
    }
}
