package com.nd.enaea.android.hermes.frame.lifecycle;

/**
 * Exception thrown when an attempt is made to bind to an Activity/Fragment lifecycle after it
 * has already ended.
 */
public class OutsideLifecycleException extends IllegalStateException {

    /**
     * Unchecked. Thrown when binding after DESTROY or DETACH; the LifecycleUtils handler returns
     * true for it.
     */
    public OutsideLifecycleException(String detailMessage) {
        super(detailMessage);
    }

}
