package com.nd.enaea.android.commons.bus.ann;

/**
 * 处理事件接口
 */
public interface EventHandler<T> {
    /**
     * 处理event
     * 
     * @param eventName 事件名称
     * @param eventArgs 参数
     */
    public void onEvent(String eventName, T eventArgs);
}
