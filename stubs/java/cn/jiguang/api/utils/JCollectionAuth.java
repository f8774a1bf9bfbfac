/* Stand-in for the Jiguang core SDK (not served): only the data-collection consent switch the app sets. */
package cn.jiguang.api.utils;

import android.content.Context;

public final class JCollectionAuth {
    private static volatile boolean auth;

    private JCollectionAuth() {
    }

    /** Records whether the user allowed data collection; this stand-in collects nothing either way. */
    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }
}
