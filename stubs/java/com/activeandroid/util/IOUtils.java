/* Stand-in for ActiveAndroid (a fork; not served): stream helper, written from this app's calls. */
package com.activeandroid.util;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {

    private IOUtils() {
    }

    /** Closes closeable, if not null, and only logs a failure. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.w("IOUtils", "close failed", e);
        }
    }
}
