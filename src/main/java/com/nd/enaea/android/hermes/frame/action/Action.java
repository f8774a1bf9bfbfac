package com.nd.enaea.android.hermes.frame.action;

import java.io.Serializable;

/**
 * <h1>Description</h1>
 * <p>
 * 定义可调用Action
 * </p>
 */
public interface Action<Result extends Serializable> {

    /**
     * 异步调用
     */
    Result execute() throws Exception;
}
