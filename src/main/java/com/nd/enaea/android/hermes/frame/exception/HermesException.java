/*
 * Root checked exception of the framework; its constructors mirror Exception's, so subclasses can
 * chain a message, a cause, or both.
 */
package com.nd.enaea.android.hermes.frame.exception;

public class HermesException  extends Exception {
    public HermesException() {
        super();
    }

    public HermesException(String detailMessage) {
        super(detailMessage);
    }

    public HermesException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HermesException(Throwable throwable) {
        super(throwable);
    }
}
