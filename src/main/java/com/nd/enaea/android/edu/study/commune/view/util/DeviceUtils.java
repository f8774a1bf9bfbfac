package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The device identity sent with QR code logins.
 */
public class DeviceUtils {

    /** ANDROID_ID, stable per app signing key, user and device. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
