package com.nd.enaea.android.tracking.page.util;

import android.app.Activity;

import com.nd.enaea.android.tracking.log.Logger;

/**
 * 页面点击记录: logs which page a tracked action happened on.
 */
public final class PageTracker {

    private PageTracker() {
    }

    public static void track(Class<?> page, Activity activity, Object source) {
        Logger.log("track page [%s] in [%s] by [%s]", page.getSimpleName(), activity, source);
    }

    public static void trackPage(Class<?> page, Activity activity, Object source) {
        track(page, activity, source);
    }

    public static void trackClick(Class<?> page, Activity activity, Object source) {
        track(page, activity, source);
    }
}
