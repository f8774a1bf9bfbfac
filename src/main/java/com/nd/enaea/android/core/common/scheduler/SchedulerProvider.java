/*
 * Hands out the RxJava IO scheduler under four names; each accessor goes through scheduler(), so
 * changing that one method changes all of them.
 */
package com.nd.enaea.android.core.common.scheduler;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 后台线程调度: every name gives the RxJava IO scheduler.
 */
public final class SchedulerProvider {

    /**
     * Static access only; no instances.
     */
    private SchedulerProvider() {
    }

    public static Scheduler scheduler() {
        return Schedulers.io();
    }

    public static Scheduler getScheduler() {
        return scheduler();
    }

    public static Scheduler io() {
        return scheduler();
    }

    public static Scheduler background() {
        return scheduler();
    }
}
