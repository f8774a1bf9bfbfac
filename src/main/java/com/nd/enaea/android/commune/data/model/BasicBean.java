package com.nd.enaea.android.commune.data.model;

/**
 * Minimal code-and-message holder; the fields are capitalized, but the accessors follow standard
 * bean naming as getCode and getMessage.
 */
public class BasicBean {
    private int Code;
    private String Message;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setMessage(String message) {
        Message = message;
    }
}
