package com.nd.enaea.android.hermes.frame.loader;

/**
 * 传递数据的回调函数
 */
public interface DataCallback<T> {
    /**
     * @param resultData
     *            传递的实际数据
     */
    void deliver(T resultData);
}
