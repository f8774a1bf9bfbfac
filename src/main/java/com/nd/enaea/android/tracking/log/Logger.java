package com.nd.enaea.android.tracking.log;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * 日志工具. Messages are printf-style when they contain '%'; otherwise extra arguments are
 * appended. A Throwable given as the last argument is logged with its stack trace.
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void d(Throwable t) {
        Log.d(TAG, "", t);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(Throwable t, String msg) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String msg, Object... args) {
        print(Log.DEBUG, msg, args);
    }

    public static void debug(String msg, Object... args) {
        print(Log.DEBUG, msg, args);
    }

    public static void info(String msg, Object... args) {
        print(Log.INFO, msg, args);
    }

    public static void error(String msg, Object... args) {
        print(Log.ERROR, msg, args);
    }

    public static void logException(Throwable t) {
        Log.e(TAG, "", t);
    }

    public static void logException(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }

    private static void print(int priority, String msg, Object... args) {
        Throwable t = null;
        int count = args.length;
        if (count > 0 && args[count - 1] instanceof Throwable) {
            t = (Throwable) args[--count];
        }
        StringBuilder text = new StringBuilder(String.valueOf(msg));
        if (count > 0) {
            Object[] rest = new Object[count];
            System.arraycopy(args, 0, rest, 0, count);
            if (text.indexOf("%") >= 0) {
                try {
                    text = new StringBuilder(String.format(msg, rest));
                    rest = new Object[0];
                } catch (IllegalFormatException ignored) {
                }
            }
            for (Object o : rest) {
                text.append(' ').append(o);
            }
        }
        if (t != null) {
            text.append('\n').append(Log.getStackTraceString(t));
        }
        Log.println(priority, TAG, text.toString());
    }
}
