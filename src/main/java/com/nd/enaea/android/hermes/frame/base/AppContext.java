package com.nd.enaea.android.hermes.frame.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.core.content.ContextCompat;

/**
 * 全局应用上下文
 * <p>Holds the application context set by FrameInitializer.init and the flag that the start-up
 * task sets once the framework is ready.</p>
 */
public final class AppContext {

    private static Context context;
    private static volatile boolean initialized = false;

    private AppContext() {
    }

    /**
     * Keeps the application context of the given context.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context getInstance() {
        return context;
    }

    /**
     * The string as stored when no arguments are given, else formatted with them.
     */
    public static String getString(int resId, Object... formatArgs) {
        return formatArgs.length == 0 ? context.getString(resId) : context.getString(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * True when the installed package is debuggable.
     */
    public static boolean isDebug() {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }
}
