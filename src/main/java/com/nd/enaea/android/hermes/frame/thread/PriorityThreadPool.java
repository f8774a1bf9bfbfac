/*
 * Fixed-size pool that runs PriorityTasks in the order their compareTo gives. schedule wraps a
 * task in a PriorityFuture, which compares by delegating to the wrapped tasks, and passes it to
 * execute; once every thread is busy the PriorityBlockingQueue releases the smallest waiting task
 * first. Every submit overload throws IllegalAccessError, leaving schedule as the way in.
 */
package com.nd.enaea.android.hermes.frame.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 拥有优先级的线程池
 */
public class PriorityThreadPool<T extends PriorityTask> extends ThreadPoolExecutor {

    public PriorityThreadPool(final int capacity) {
        // The unbounded PriorityBlockingQueue orders only waiting tasks; a task that finds a free
        // thread starts at once, and none is rejected for capacity.
        super(capacity, capacity,
                0L, TimeUnit.MILLISECONDS,
                new PriorityBlockingQueue<Runnable>(),
                new PriorityThreadFactory("HermesThreadPool"));
    }

    public Future<?> schedule(T task) {
        if (task == null) {
            throw new NullPointerException();
        }
        // The null result means the Future yields null on completion; it serves only for waiting
        // or cancelling.
        PriorityFuture<Void> ftask = new PriorityFuture<Void>(task, null);
        execute(ftask);
        return ftask;
    }

    @Override
    public Future<?> submit(Runnable r) {
        throw unsupportedSubmitError();
    }

    @Override
    public <T> Future<T> submit(Callable<T> callable) {
        throw unsupportedSubmitError();
    }

    @Override
    public <T> Future<T> submit(Runnable r, T param) {
        throw unsupportedSubmitError();
    }


    private Error unsupportedSubmitError() {
        return new IllegalAccessError("task must extends " + PriorityTask.class.getSimpleName());
    }

    /**
     * 支持优先任务
     */
    private class PriorityFuture<V> extends FutureTask<V> implements
            Comparable<PriorityFuture<V>> {

        private T task;

        public PriorityFuture(T task, V result) {
            super(task, result);
            this.task = task;
        }

        private T getTask() {
            return task;
        }

        /**
         * Any exception from the task's compareTo, such as a ClassCastException through the raw
         * Comparable, counts as equal, so those tasks run in no set order.
         */
        @Override
        public int compareTo(PriorityFuture<V> another) {
            try {
                return this.getTask().compareTo(another.getTask());
            } catch (Exception ex) {
                return 0;
            }
        }

    }

    private static class PriorityThreadFactory implements ThreadFactory {
        private final String threadName;

        public PriorityThreadFactory(String threadName) {
            this.threadName = threadName;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new NamedThread(r, threadName);
        }
    }
}
