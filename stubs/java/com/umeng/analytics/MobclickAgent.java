/* Stand-in for Umeng analytics (an analytics service is not rebuilt): page and session calls that
 * record nothing. Served as com.umeng.umsdk:common 9.8.9, but it can't run under Robolectric: its classes are
 * class-file version 51 without stack map frames (built for dex), and the JVM refuses them
 * (java.lang.VerifyError: Expecting a stackmap frame at branch target 14, in
 * MobclickAgent.onResume). Tried once with the verifier off: it started, logged "SDK
 * 初始化失败，请检查是否集成umeng-asms-1.2.x.aar库" and connected only to 127.0.0.1. */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    public enum PageMode {
        LEGACY_AUTO
    }

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
