/* Stand-in for the Aria download library fork (the served Aria lacks the fork's API and is left out of
 * the build): log helper. */
package com.arialyy.aria.util;

import android.util.Log;

public final class ALog {
    private ALog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
    }
}
