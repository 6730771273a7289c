/*
 * Value key for the cache maps, equal and hashed by its string; forKey("42") yields the key
 * "key-42".
 */
package nl.lantabex.dft.cache;

public class CacheKey {
    private final String key;

    public CacheKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass() check means a subclass never equals a plain CacheKey; a null key string
        // throws NullPointerException here and in hashCode.
        if (o == null || getClass() != o.getClass()) return false;

        CacheKey cacheKey = (CacheKey) o;

        return key.equals(cacheKey.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    public static CacheKey forKey(String id) {
        return new CacheKey("key-" + id);
    }
}
