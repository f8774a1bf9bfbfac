/*
 * Reads the installed app's version code and version name through one shared package lookup,
 * falling back to 0 and an empty string when the lookup fails.
 */
package com.nd.enaea.android.foundation.util.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本: the installed package's version code and name; 0 and "" when it cannot be read.
 */
public final class AppVersionHelper {

    private AppVersionHelper() {
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks for basic package info only; a NameNotFoundException becomes null,
            // which both getters turn into their defaults.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
