/*
 * Each of the seven methods returns at once, so callers keep their log calls in place. Message
 * strings are still built at the call site, but nothing is written.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

/**
 * 日志输出已关闭，所有方法均为空实现
 */
public class LogUtils {

    public static void logVerbose(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logWarn(String tag, String msg) {
    }

    public static void logWithCause(String tag, String msg, Throwable throwable) {
    }

    public static void logException(String tag, Throwable throwable) {
    }
}
