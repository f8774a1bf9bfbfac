/*
 * Holds the account check result from the "map" object: an int code, a message string and a uname
 * string, each read from the key named on its field.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IsAccountEnabledEntryMap {
    /**
     * Primitive int, so a missing code reads 0.
     */
    @JsonProperty("code")
    private int code;
    @JsonProperty("message")
    private String message;
    @JsonProperty("uname")
    private String uname;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUname() {
        return uname;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
