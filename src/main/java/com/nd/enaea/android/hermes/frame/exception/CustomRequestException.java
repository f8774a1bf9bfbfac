/*
 * Abstract base for request exceptions that carry their own reply: when a request ends with one of
 * them, onRequestException builds the Bundle sent back to the front end, and subclasses can
 * override it to add request-specific data.
 */
package com.nd.enaea.android.hermes.frame.exception;

import android.os.Bundle;

import com.nd.enaea.android.hermes.frame.base.Request;

/**
 * 自定义Request异常
 */
public abstract class CustomRequestException extends HermesException {

    private static final long serialVersionUID = 4658308128254827562L;

    public CustomRequestException() {
        super();
    }

    public CustomRequestException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CustomRequestException(String detailMessage) {
        super(detailMessage);
    }

    public CustomRequestException(Throwable throwable) {
        super(throwable);
    }

    /**
     * 请求结束后，如果有异常，将会调用这个函数
     * @param request 当前的请求信息
     * @return 回传给前端的信息
     */
    public Bundle onRequestException(Request request) {
        Bundle bundle = new Bundle();
        bundle.putString("message", getMessage());
        // The "exception" entry is the base class literal, not getClass(), so every subclass
        // reports the same value unless it overrides this method.
        bundle.putSerializable("exception", CustomRequestException.class);
        return bundle;
    }
}
