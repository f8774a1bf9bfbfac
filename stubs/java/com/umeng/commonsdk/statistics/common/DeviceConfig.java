/* Stand-in for Umeng common SDK (not served): device identifiers read from the platform. */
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
