/*
 * Business exception for a missing or expired login; the no-argument constructor supplies its
 * fixed prompt text.
 */
package com.nd.enaea.android.commune.data.exception;

public class AuthException extends BizException {
    private static final String defaultMessage = "未登录或身份已过期，请重新登录";

    public AuthException() {
        super(defaultMessage);
    }
}
