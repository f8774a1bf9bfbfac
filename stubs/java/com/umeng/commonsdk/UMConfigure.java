/* Stand-in for Umeng common SDK (an analytics service is not rebuilt): set-up calls that record nothing.
 * Served as com.umeng.umsdk:common 9.8.9, but it can't run under Robolectric: its classes are
 * class-file version 51 without stack map frames (built for dex), and the JVM refuses them
 * (java.lang.VerifyError: Expecting a stackmap frame at branch target 14, in
 * MobclickAgent.onResume). Tried once with the verifier off: it started, logged "SDK
 * 初始化失败，请检查是否集成umeng-asms-1.2.x.aar库" and connected only to 127.0.0.1. */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
