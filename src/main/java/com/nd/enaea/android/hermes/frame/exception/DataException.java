/*
 * Checked exception for data errors, a final HermesException subtype whose four constructors pass
 * the message and cause straight to the parent.
 */
package com.nd.enaea.android.hermes.frame.exception;

/**
 * 数据异常
 */
public final class DataException extends HermesException {


    private static final long serialVersionUID = -6031863210486494461L;

    public DataException() {
        super();
    }

    public DataException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DataException(String detailMessage) {
        super(detailMessage);
    }

    public DataException(Throwable throwable) {
        super(throwable);
    }
}
