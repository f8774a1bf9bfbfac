/* Stand-in for Stetho (not served): the debug inspector is not rebuilt; initialization only says so. Written from this app's calls. */
package com.facebook.stetho;

import android.content.Context;
import android.util.Log;

public final class Stetho {

    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
        Log.i("Stetho", "Stetho stand-in: no inspector is started");
    }
}
