/*
 * Result object built in code rather than by Jackson. It pairs a message and an int code with
 * optional attToken and gsNumber strings.
 */
package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

public class EnterLiveDto implements Serializable {

    private String attToken;
    private String gsNumber;
    private String Message;
    private int Code;

    /**
     * Full constructor. There is no no-arg constructor, so every instance comes from one of the
     * two constructors here.
     */
    public EnterLiveDto(String attToken,String gsNumber, String message, int code) {
        this.attToken = attToken;
        this.gsNumber = gsNumber;
        Message = message;
        Code = code;
    }

    public String getAttToken() {
        return attToken;
    }

    public int getCode() {
        return Code;
    }

    public String getGsNumber() {
        return gsNumber;
    }

    public String getMessage() {
        return Message;
    }

    public void setAttToken(String attToken) {
        this.attToken = attToken;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setGsNumber(String gsNumber) {
        this.gsNumber = gsNumber;
    }

    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Message-and-code form. attToken and gsNumber stay null, so callers of those getters must
     * handle null.
     */
    public EnterLiveDto( String message, int code) {
        Message = message;
        Code = code;
    }
}
