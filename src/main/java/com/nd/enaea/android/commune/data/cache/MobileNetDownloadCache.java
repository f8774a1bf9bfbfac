/*
 * Holds two independent on-disk booleans about downloading over the mobile network, a standing
 * permission and a temporary one. Both live in one disk cache named after ALLOW_DOWNLOADING_KEY.
 * Each getter reads an absent value as false, and with no clear method a value stays until it is
 * overwritten.
 */
package com.nd.enaea.android.commune.data.cache;

import com.nd.enaea.android.hermes.frame.base.AppContext;

public class MobileNetDownloadCache {
    public static final String ALLOW_DOWNLOADING_KEY = "allowDownloadingWithMobileNet";
    public static final String ALLOW_DOWNLOADING_TEMPORARY_KEY = "allowDownloadingWithMobileNetTemporary";

    private static final com.nd.enaea.android.tracking.cache.DiskCache<String, Boolean> cache = new com.nd.enaea.android.tracking.cache.DiskCache<>(AppContext.getContext(), ALLOW_DOWNLOADING_KEY,
            Boolean.class);

    public static boolean isAllowDownloading() {
        Boolean isAllow = cache.get(ALLOW_DOWNLOADING_KEY);
        // Checking for null before unboxing means a flag that was never set reads as false instead
        // of throwing.
        return isAllow == null ? false : isAllow;
    }

    public static boolean isAllowDownloadingTemporary() {
        Boolean isAllow = cache.get(ALLOW_DOWNLOADING_TEMPORARY_KEY);
        return isAllow == null ? false : isAllow;
    }

    public static void setAllowDownloading(boolean allow) {
        cache.put(ALLOW_DOWNLOADING_KEY, allow);
    }

    public static void setAllowDownloadingTemporary(boolean allow) {
        cache.put(ALLOW_DOWNLOADING_TEMPORARY_KEY, allow);
    }

}
