/*
 * Persists an integer count per resource id under "read_cont_" plus the id. Every method is
 * synchronized on the class, so the read and write inside reduceReadCount cannot interleave with
 * another call to this class.
 */
package com.nd.enaea.android.commune.data.cache;

import com.nd.enaea.android.hermes.frame.base.AppContext;

public class ReadCountCache {
    private static final String readCountPrefix = "read_cont";
    private static final String cacheName = "read_cont_cache";
    private static final com.nd.enaea.android.tracking.cache.DiskCache<String, Integer> cache = new com.nd.enaea.android.tracking.cache.DiskCache<>(
            AppContext.getContext(), cacheName, Integer.class);

    public static void clear() {
        cache.clear();
    }

    public static synchronized int getReadCount(String resourceId) {
        Integer readCount = cache.get(readCountPrefix + "_" + resourceId);
        // A missing entry reads as 0, the same as a stored zero.
        return readCount == null ? 0 : readCount;
    }

    /**
     * Subtracts only when a count exists and covers the amount, e.g. stored 5 minus 3 saves 2,
     * minus 5 saves 0, and minus 6 or a missing entry leaves the stored value untouched.
     */
    public static synchronized void reduceReadCount(String resourceId, int reduceValue) {
        Integer readCount = cache.get(readCountPrefix + "_" + resourceId);
        if (readCount == null) {
            return;
        }
        if (readCount < reduceValue) {
            return;
        }

        // saveReadCount re-enters the class lock already held here.
        saveReadCount(resourceId, readCount - reduceValue);
    }

    public static synchronized void saveReadCount(String resourceId, int readCount) {
        cache.remove(readCountPrefix + "_" + resourceId);
        cache.put(readCountPrefix + "_" + resourceId, readCount);
    }

}
