/*
 * System-level exception extending HermesException; the constructors pass message and cause
 * unchanged to the matching superclass constructors.
 */
package com.nd.enaea.android.commune.data.exception;

import com.nd.enaea.android.hermes.frame.exception.HermesException;

/**
 * Description :
 * 系统异常
 */
public class SysException extends HermesException {
    public SysException() {
    }

    public SysException(String detailMessage) {
        super(detailMessage);
    }

    public SysException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public SysException(Throwable throwable) {
        super(throwable);
    }
}
