package com.nd.enaea.android.commune.data.protocol.entry;

/**
 * Error handed to a subscriber's onError when a call made with a retrofit Callback fails.
 */
public class ErrorEntry extends Throwable {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
