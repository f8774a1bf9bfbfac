/*
 * Keeps one CategoryMap per node id in the "category_course_cache" disk cache; clear drops every
 * node's entry at once.
 */
package com.nd.enaea.android.commune.data.cache;

import com.nd.enaea.android.commune.data.model.CategoryMap;
import com.nd.enaea.android.hermes.frame.base.AppContext;

/**
 * 课程分类
 */

public class CourseCategoryCache {
    private static final String categoryPrefix = "category_course";
    private static final String cacheName = "category_course_cache";
    private static final com.nd.enaea.android.tracking.cache.DiskCache<String, CategoryMap> cache = new com.nd.enaea.android.tracking.cache.DiskCache<>(AppContext.getContext(), cacheName,
            CategoryMap.class);

    public static void clear() {
        cache.clear();
    }

    /**
     * The key is "category_course_" plus the node id, e.g. node "42" becomes "category_course_42",
     * and a null id becomes "category_course_null" by string concatenation.
     */
    public static CategoryMap getCategory(String nodeId) {
        return cache.get(categoryPrefix + "_" + nodeId);
    }

    /**
     * Builds the same key as getCategory, so a save replaces exactly the entry that getCategory
     * reads back.
     */
    public static void saveCategory(String nodeId, CategoryMap categoryMap) {
        cache.remove(categoryPrefix + "_" + nodeId);
        cache.put(categoryPrefix + "_" + nodeId, categoryMap);
    }
}
