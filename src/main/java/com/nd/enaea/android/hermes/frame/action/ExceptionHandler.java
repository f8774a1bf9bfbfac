package com.nd.enaea.android.hermes.frame.action;

import com.nd.enaea.android.hermes.frame.exception.HermesException;

/**
 * <h1>Description</h1>
 * <p>异常处理类，供使用方自己实现异常的处理方式</p>
 * <p>
 */
public interface ExceptionHandler {

    /**
     * 异常处理
     *
     * @param exception 异常值
     * @return true-处理成功
     * @throws HermesException 处理失败的异常
     */
    boolean handle(Exception exception) throws HermesException;
}
