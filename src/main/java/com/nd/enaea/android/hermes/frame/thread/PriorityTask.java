package com.nd.enaea.android.hermes.frame.thread;

/**
 * 优先级任务接口
 */
public interface PriorityTask<T> extends Runnable, Comparable<T> {
}
