package com.nd.enaea.android.hermes.frame.base;

import android.util.Log;

/**
 * 框架日志, one constant per level: {@code HermesLogger.E.print(e)}.
 */
public enum HermesLogger {
    V(Log.VERBOSE), D(Log.DEBUG), I(Log.INFO), W(Log.WARN), E(Log.ERROR);

    private static final String TAG = "Hermes";
    private final int priority;

    HermesLogger(int priority) {
        this.priority = priority;
    }

    public void print(String msg) {
        Log.println(priority, TAG, String.valueOf(msg));
    }

    public void print(Throwable t) {
        Log.println(priority, TAG, Log.getStackTraceString(t));
    }

    /**
     * Debug-level logging is on for debuggable builds.
     */
    public static boolean isDebugLevel() {
        return AppContext.isDebug();
    }
}
