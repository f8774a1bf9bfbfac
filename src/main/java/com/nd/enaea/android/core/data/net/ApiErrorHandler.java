/*
 * Retrofit 1 error handler that maps each RetrofitError kind to a Chinese message for the user,
 * then wraps it in a BizException that keeps the kind and has the original error as its cause.
 */
package com.nd.enaea.android.core.data.net;

import com.nd.enaea.android.commune.data.exception.BizException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Turns a failed request into a BizException carrying the failure kind and a message for the
 * user.
 */
public class ApiErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError cause) {
        String message;
        switch (cause.getKind()) {
            case NETWORK:
                message = "请检查您的网络设置";
                break;
            case HTTP:
                // Status 500 and above reads as a server fault; a lower status, or no response at
                // all, reads as a failed request. For example, a 404 gives 请求失败.
                message = cause.getResponse() != null && cause.getResponse().getStatus() >= 500
                        ? "服务器异常" : "请求失败";
                break;
            case CONVERSION:
                message = "数据解析失败";
                break;
            default:
                // Any other kind, such as UNEXPECTED, gets no message.
                message = null;
        }
        BizException exception = new BizException(cause.getKind(), message);
        exception.initCause(cause);
        return exception;
    }
}
