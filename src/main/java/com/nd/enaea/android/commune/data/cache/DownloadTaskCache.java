/*
 * Stores a single download-task boolean on disk under one fixed key, where it persists until it is
 * overwritten or cleared.
 */
package com.nd.enaea.android.commune.data.cache;

import com.nd.enaea.android.hermes.frame.base.AppContext;

/**
 * 判断是否有下载任务类似于flag
 */

public class DownloadTaskCache {
    private static final String DOWNLOAD_TASK_KEY = "has_download_task";
    private static final String cacheName = "has_download_task";
    private static final com.nd.enaea.android.tracking.cache.DiskCache<String, Boolean> cache = new com.nd.enaea.android.tracking.cache.DiskCache<>(AppContext.getContext(), cacheName, Boolean.class);

    public static void clear() {
        cache.clear();
    }

    public static boolean hasDownloadTask() {
        boolean value = false;
        try {
            // If get yields null, unboxing it into the primitive throws, so the catch leaves value
            // at its false default.
            value = cache.get(DOWNLOAD_TASK_KEY);
        } catch (Exception e){
            // 未缓存时视为没有下载任务
        }
        return value;
    }

    public static void setDownloadTask(boolean need) {
        // Overwrites the stored flag directly, without the remove-then-put used by the other
        // caches here.
        cache.put(DOWNLOAD_TASK_KEY, need);
    }
}
