/*
 * Runtime exception for business failures that carries its own message plus either a numeric code
 * or a Retrofit error kind, depending on the constructor used. The description constructors swap a
 * null description for the fallback text.
 */
package com.nd.enaea.android.commune.data.exception;

import retrofit.RetrofitError;

/**
 * Description :业务异常
 */

public class BizException extends RuntimeException {

    private static final String fallbackMessage = "操作失败，请重试";

    private RetrofitError.Kind errorKind;
    public static final int SENSITIVE_WORD_ERROR_CODE = 50004;
    /**
     * Stays 0 unless the exception is built with the (int, String) constructor.
     */
    private int    code;
    private String message;

    public BizException() {
    }

    public int getCode() {
        return code;
    }

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }

    /**
     * Returns the stored field, so an exception built only from a Throwable yields null here
     * instead of text derived from the cause.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public BizException(String detailMessage) {
        super(detailMessage);
        this.message = detailMessage;
    }

    public BizException(Throwable throwable) {
        super(throwable);
    }

    public BizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.message = detailMessage;
    }

    public BizException(int code, String description) {
        this.code = code;
        this.message = description == null ? fallbackMessage : description;

    }

    public BizException(RetrofitError.Kind errorKind, String description) {
        this.errorKind = errorKind;
        this.message = description == null ? fallbackMessage : description;

    }
}
