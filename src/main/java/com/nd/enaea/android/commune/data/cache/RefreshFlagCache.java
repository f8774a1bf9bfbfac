/*
 * Keeps one refresh boolean on disk under a fixed key: setNeedRefresh replaces the stored value
 * and isNeedRefresh reads it. No clear method is offered.
 */
package com.nd.enaea.android.commune.data.cache;

import com.nd.enaea.android.hermes.frame.base.AppContext;

public class RefreshFlagCache {
    private static final String NEED_REFRESH_KEY = "is_need_refresh";
    private static final String cacheName = "is_need_refresh_cache";
    private static final com.nd.enaea.android.tracking.cache.DiskCache<String, Boolean> cache = new com.nd.enaea.android.tracking.cache.DiskCache<>(AppContext.getContext(), cacheName, Boolean.class);

    public static boolean isNeedRefresh() {
        boolean value = false;
        try {
            // If get yields null, unboxing throws and the catch returns false, so a flag that was
            // never set reads as no refresh needed.
            value = cache.get(NEED_REFRESH_KEY);
        } catch (Exception e) {
            value = false;
        }
        return value;
    }

    public static void setNeedRefresh(boolean need) {
        cache.remove(NEED_REFRESH_KEY);
        cache.put(NEED_REFRESH_KEY, need);
    }
}
