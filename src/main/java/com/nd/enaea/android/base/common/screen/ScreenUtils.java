package com.nd.enaea.android.base.common.screen;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 屏幕工具
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * True on large screens (tablets), which are used in landscape.
     */
    public static boolean prefersLandscape(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
