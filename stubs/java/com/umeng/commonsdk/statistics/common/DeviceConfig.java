/* Stand-in for Umeng common SDK: device identifiers read from the platform.
 * Served as com.umeng.umsdk:common 9.8.9, but it can't run under Robolectric: its classes are
 * class-file version 51 without stack map frames (built for dex), and the JVM refuses them
 * (java.lang.VerifyError: Expecting a stackmap frame at branch target 14, in
 * MobclickAgent.onResume). Tried once with the verifier off: it started, logged "SDK
 * 初始化失败，请检查是否集成umeng-asms-1.2.x.aar库" and connected only to 127.0.0.1. */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public final class DeviceConfig {
    private DeviceConfig() {
    }

    /** The platform's per-app device id (Settings.Secure.ANDROID_ID). */
    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Apps can't read the hardware address on current Android; empty. */
    public static String getMac(Context context) {
        return "";
    }
}
