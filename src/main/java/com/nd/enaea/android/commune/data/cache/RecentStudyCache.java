/*
 * Keeps one StudyCenterForMobile per node id in the "recent_study_cache" disk cache; clear drops
 * every node's entry at once.
 */
package com.nd.enaea.android.commune.data.cache;

import com.nd.enaea.android.commune.data.model.StudyCenterForMobile;
import com.nd.enaea.android.hermes.frame.base.AppContext;

public class RecentStudyCache {
    private static final String recentStudyPrefix = "recent_study";
    private static final String cacheName = "recent_study_cache";
    private static final com.nd.enaea.android.tracking.cache.DiskCache<String, StudyCenterForMobile> cache = new com.nd.enaea.android.tracking.cache.DiskCache<>(AppContext.getContext(), cacheName, StudyCenterForMobile.class);

    public static void clear() {
        cache.clear();
    }

    /**
     * The key is "recent_study_" plus the node id, e.g. node "42" becomes "recent_study_42", and a
     * null id becomes "recent_study_null" by string concatenation.
     */
    public static StudyCenterForMobile getRecentStudy(String nodeId) {
        return cache.get(recentStudyPrefix + "_" + nodeId);
    }

    /**
     * Builds the same key as getRecentStudy, so a save replaces exactly the entry that
     * getRecentStudy reads back.
     */
    public static void saveRecentStudy(String nodeId, StudyCenterForMobile value) {
        cache.remove(recentStudyPrefix + "_" + nodeId);
        cache.put(recentStudyPrefix + "_" + nodeId, value);
    }
}
