package nl.lantabex.dft.network;

import android.os.StatFs;

import java.io.File;

import nl.lantabex.dft.DFTApplication;

/**
 * Locates and sizes the disk caches of the HTTP clients.
 */
public final class HttpCacheUtils {

    private static final int MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024; // 5MB
    private static final int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024; // 50MB

    private HttpCacheUtils() {
    }

    /** Cache directory of the bootstrap feed client. */
    public static File getFeedCacheDir(DFTApplication application) {
        return createCacheDir(application, "feed-cache");
    }

    /** Cache directory of the general HTTP client. */
    public static File getHttpCacheDir(DFTApplication application) {
        return createCacheDir(application, "http-cache");
    }

    /** Two percent of the size of the directory's volume, between 5 and 50 MB. */
    public static long computeCacheSize(File dir) {
        long size = MIN_DISK_CACHE_SIZE;
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            long available = (long) statFs.getBlockCount() * statFs.getBlockSize();
            size = available / 50;
        } catch (IllegalArgumentException ignored) {
            // the volume could not be read: keep the minimum
        }
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }

    private static File createCacheDir(DFTApplication application, String name) {
        File cache = new File(application.getCacheDir(), name);
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }
}
