package com.nd.enaea.android.edu.study.commune.view.util;

/**
 * Guards against repeated taps. Each check records the time of the call, so a tap counts as fast
 * when it comes within the interval of the previous checked tap, whichever view that was.
 */
public class ClickUtil {

    private static final int CLICK_INTERVAL_MS = 1000;
    private static final int DOUBLE_CLICK_INTERVAL_MS = 500;

    private static long lastClickTime = 0;
    private static long lastDoubleClickTime = 0;

    /** True when the previous checked tap was at most 1000 ms ago. */
    public static boolean isFastClick() {
        return isFastClick(CLICK_INTERVAL_MS);
    }

    /** True when the previous checked tap was at most intervalMs ago. */
    public static synchronized boolean isFastClick(long intervalMs) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime <= intervalMs;
        lastClickTime = now;
        return fast;
    }

    /** True for the second tap of a double tap (within 500 ms of the previous one). */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastDoubleClickTime <= DOUBLE_CLICK_INTERVAL_MS;
        lastDoubleClickTime = now;
        return fast;
    }
}
