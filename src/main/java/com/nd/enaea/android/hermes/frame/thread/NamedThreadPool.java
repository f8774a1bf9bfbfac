/*
 * Fixed-size pool whose worker threads are NamedThreads, so each gets the pool's name plus its id
 * and background priority.
 */
package com.nd.enaea.android.hermes.frame.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池，可定义创建线程池的名字
 */
public class NamedThreadPool extends ThreadPoolExecutor {


    public NamedThreadPool(final int capacity, final String name) {
        // Core and maximum size are both capacity with an unbounded queue: at most capacity
        // threads run, extra tasks wait instead of being rejected, and the zero keep-alive never
        // applies since no thread exceeds the core.
        super(
                capacity, capacity,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue(),
                new NamedThreadFactory(name));
    }


    private static class NamedThreadFactory implements ThreadFactory {
        private final String threadName;

        public NamedThreadFactory(String threadName) {
            this.threadName = threadName;
        }

        @Override
        public Thread newThread(Runnable r) {
            return new NamedThread(r, threadName);
        }
    }
}
