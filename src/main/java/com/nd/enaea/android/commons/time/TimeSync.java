/*
 * Keeps a static offset between a TimeSource and the device clock, so callers can read source time
 * without asking the source each time. init stores the context and source, registers
 * SystemTimeChangedReceiver on a background task and starts an asynchronous sync; each later time
 * broadcast starts another sync. now returns local time until an offset exists, while getTime
 * fetches one on the calling thread if needed. unregister undoes init and clears the offset.
 */
package com.nd.enaea.android.commons.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.nd.enaea.android.tracking.common.BackgroundTask;

/**
 * 时间同步类
 * 
 */
public class TimeSync {
    private static Context appContext;
    // 时差：时间来源的时间减去本地时间
    private static long offset = Long.MAX_VALUE;
    private static BroadcastReceiver timeChangedReceiver = new SystemTimeChangedReceiver();
    private static TimeSource timeSource;
    private static boolean initialized = false;
    /**
     * Set before a background sync starts and cleared in that task's onFinished, so syncServerTime
     * starts no second task while one runs. It is volatile so the write from the task's callback
     * is seen by other threads.
     */
    private static volatile boolean syncing = false;

    private static void setTimeSource(TimeSource timeSource) {
        TimeSync.timeSource = timeSource;
    }

    /**
     * 注销时间广播并清除时差
     */
    public static void unregister() {
        if (appContext != null) {
            appContext.unregisterReceiver(timeChangedReceiver);
            offset = Long.MAX_VALUE;// 重置offset
            appContext = null;
            initialized = false;
        }
    }

    /**
     * 获取当前服务器时间，以毫秒为单位
     * 
     * @return 毫秒为单位的服务器时间
     */
    public static long now() {
        // Before init, or before the first sync result arrives, this returns plain local time and
        // triggers a sync. That sync does nothing without a source.
        if (!initialized || !hasOffset()) {
            syncServerTime();
            return System.currentTimeMillis();
        }

        return System.currentTimeMillis() + offset;
    }

    /**
     * 获取校正后的当前时间
     * 
     * @param context 上下文
     * @return 毫秒为单位的服务器时间
     */
    public static long getTime(Context context) {
        // init receives the application context, so a source is found only if the Application
        // implements TimeSource.
        if (!initialized) {
            init(context.getApplicationContext());
        }

        if (timeSource == null) {
            return System.currentTimeMillis();
        }

        // 如果还没有时差，同步从时间来源获取时间，只设置时差
        if (!hasOffset()) {
            // This blocks the caller for the source's round trip. Later calls reuse the stored
            // offset.
            long timeMillis = timeSource.getTimeMillis();
            applyOffset(timeMillis);
        }

        return System.currentTimeMillis() + offset;
    }

    private static boolean hasOffset() {
        // Long.MAX_VALUE marks that no offset has been measured yet, and unregister restores it.
        return offset != Long.MAX_VALUE;
    }

    /**
     * 初始化系统时间
     * 
     * @param context 上下文或application
     */
    public static void init(@NonNull Context context) {
        TimeSource timeSource = null;
        if (context instanceof TimeSource) {
            timeSource = (TimeSource) context;
        }
        init(context, timeSource);
    }

    /**
     * 初始化系统时间
     * 
     * @param context 上下文
     * @param timeSource 时间来源
     */
    public static void init(@NonNull Context context, TimeSource timeSource) {
        // Only the first call takes effect until unregister runs. Later calls with another
        // context or source are ignored.
        if (!initialized) {
            // appContext must be set before registerTimeReceiver runs, because its background task
            // reads it.
            TimeSync.appContext = context;
            setTimeSource(timeSource);
            registerTimeReceiver();
            syncServerTime();
            initialized = true;
        }
    }

    /**
     * time broadcast receiver 向系统注册TIME_SET, TIMEZONE_CHANGED 和TIME_TICK
     */
    private static void registerTimeReceiver(){
        new BackgroundTask<Void>() {
            @Override
            public Void call() throws Exception {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                filter.addAction(Intent.ACTION_TIME_TICK);
                appContext.registerReceiver(timeChangedReceiver, filter);
                return null;
            }
        }.execute();
    }

    private static void applyOffset(Long now) {
        // Example: the source says 1,000,500 while the device clock reads 1,000,000, so offset
        // becomes 500 and later reads add 500 to local time.
        offset = now - System.currentTimeMillis();
    }

    /**
     * 同步服务器时间
     */
    public static void syncServerTime() {
        // Without a source, or while a sync is already running, this returns at once.
        if (syncing  || timeSource == null) {
            return;
        }

        syncing = true;
        // 在后台任务中获取时间来源的时间
        new BackgroundTask<Long>() {
            @Override
            protected void onFinished() throws RuntimeException {
                super.onFinished();
                syncing = false;
            }

            @Override
            public Long call() throws Exception {
                return timeSource.getTimeMillis();
            }

            @Override
            protected void onSuccess(Long aLong) throws Exception {
                super.onSuccess(aLong);
                applyOffset(aLong);
            }
        }.execute();

    }

}
