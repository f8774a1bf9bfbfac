/*
 * Business exception for a failed data request; only the no-argument form supplies the fixed
 * message, and the others pass straight to BizException.
 */
package com.nd.enaea.android.commune.data.exception;

public class EmptyDataException extends BizException {
    private static final String defaultMessage = "数据请求失败";

    public EmptyDataException() {
        super(defaultMessage);
    }
    /**
     * getMessage returns null for this form, because BizException stores only string messages.
     */
    public EmptyDataException(Throwable throwable) {
        super(throwable);
    }
    public EmptyDataException(String detailMessage) {
        super(detailMessage);
    }
    public EmptyDataException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
