/*
 * Thread that takes a readable name with its id appended and lowers itself to Android's background
 * priority before running its work.
 */
package com.nd.enaea.android.hermes.frame.thread;

import android.os.Process;
import android.text.TextUtils;

/**
 * 定制的线程，可以给线程命名
 * 同时在 run() 方法中指定线程优先级
 */
public class NamedThread extends Thread {

    public NamedThread(String threadName) {
        super();
        setThreadName(threadName);
    }

    public NamedThread(Runnable runnable, String threadName) {
        super(runnable);
        setThreadName(threadName);
    }

    private void setThreadName(String threadName) {
        if (!TextUtils.isEmpty(threadName)) {
            // E.g. "HermesThreadPool" on a thread with id 42 becomes "HermesThreadPool-42"; a null
            // or empty name keeps the default.
            this.setName(threadName + "-" + this.getId());
        }
    }

    @Override
    public void run() {
        // Set inside run so the priority applies to the new thread, not to the thread that created
        // it.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }
}
