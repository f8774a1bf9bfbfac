/*
 * Keeps one CourseTotalInfo per node id in the "course_total_cache" disk cache; clear drops every
 * node's entry at once.
 */
package com.nd.enaea.android.commune.data.cache;

import com.nd.enaea.android.commune.data.model.CourseTotalInfo;
import com.nd.enaea.android.hermes.frame.base.AppContext;

/**
 * 课程总量
 */

public class CourseTotalCache {
    private static final String courseTotalPrefix = "course_total";
    private static final String cacheName = "course_total_cache";
    private static final com.nd.enaea.android.tracking.cache.DiskCache<String, CourseTotalInfo> cache = new com.nd.enaea.android.tracking.cache.DiskCache<>(AppContext.getContext(), cacheName, CourseTotalInfo.class);

    public static void clear() {
        cache.clear();
    }

    /**
     * The key is "course_total_" plus the node id, e.g. node "42" becomes "course_total_42", and a
     * null id becomes "course_total_null" by string concatenation.
     */
    public static CourseTotalInfo getCourseTotal(String nodeId){
        return cache.get(courseTotalPrefix + "_" + nodeId);
    }

    /**
     * Builds the same key as getCourseTotal, so a save replaces exactly the entry that
     * getCourseTotal reads back.
     */
    public static void saveCourseTotal(String nodeId, CourseTotalInfo value){
        cache.remove(courseTotalPrefix + "_" + nodeId);
        cache.put(courseTotalPrefix + "_" + nodeId, value);
    }
}
