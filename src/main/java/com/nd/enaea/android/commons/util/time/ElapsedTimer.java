package com.nd.enaea.android.commons.util.time;

import android.os.SystemClock;
import android.util.Log;

/**
 * 耗时统计: measure times one job; an instance logs the time since it was made or last logged.
 */
public class ElapsedTimer {

    private static final String TAG = "ElapsedTimer";
    private long mark = SystemClock.elapsedRealtime();

    /**
     * Runs the job and returns how long it took, in milliseconds.
     */
    public static long measure(Runnable job) {
        long start = SystemClock.elapsedRealtime();
        job.run();
        return SystemClock.elapsedRealtime() - start;
    }

    public long logCost(String what) {
        long now = SystemClock.elapsedRealtime();
        long cost = now - mark;
        mark = now;
        Log.d(TAG, what + " cost time(ms): " + cost);
        return cost;
    }
}
