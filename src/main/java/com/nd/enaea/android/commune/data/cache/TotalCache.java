/*
 * Stores one Integer total per node id in "total_cache" under "Total_" plus the id; for example,
 * node "7" uses the key "Total_7".
 */
package com.nd.enaea.android.commune.data.cache;

import com.nd.enaea.android.hermes.frame.base.AppContext;

public class TotalCache {
    private static final String totalPrefix = "Total";
    private static final String cacheName = "total_cache";
    private static final com.nd.enaea.android.tracking.cache.DiskCache<String, Integer> cache = new com.nd.enaea.android.tracking.cache.DiskCache<>(AppContext.getContext(), cacheName, Integer.class);

    public static void clear() {
        cache.clear();
    }

    public static int getTotal(String nodeId){
        Integer integer = cache.get(totalPrefix + "_" + nodeId);
        // A missing entry reads as 0, so callers cannot tell an unset total from a stored zero.
        return integer == null ? 0 : integer;
    }

    public static void saveTotal(String nodeId, Integer value){
        cache.remove(totalPrefix + "_" + nodeId);
        cache.put(totalPrefix + "_" + nodeId, value);
    }

}
