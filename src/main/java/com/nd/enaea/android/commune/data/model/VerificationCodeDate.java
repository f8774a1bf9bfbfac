/*
 * Holds the outcome of a verification-code request: a success flag, two URL strings (bgUrl and
 * dgUrl) and a code string. The single constructor sets all four at once, and plain getters and
 * setters read or replace them. toString prints every field, with the strings in single quotes.
 */
package com.nd.enaea.android.commune.data.model;

public class VerificationCodeDate {

    /**
     * These defaults only last until the constructor runs. It assigns all four fields, so a null
     * argument replaces the empty-string default.
     */
    boolean success = false;
    String bgUrl = "";
    String dgUrl = "";
    String code = "";

    public VerificationCodeDate( boolean success, String bgUrl, String dgUrl, String code) {
        this.success = success;
        this.bgUrl = bgUrl;
        this.dgUrl = dgUrl;
        this.code = code;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getCode() {
        return code;
    }

    public String getDgUrl() {
        return dgUrl;
    }

    public boolean isSuccess() {
        return success;
    }


    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDgUrl(String dgUrl) {
        this.dgUrl = dgUrl;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "VerificationCodeDate{" +
                "success=" + success +
                ", bgUrl='" + bgUrl + '\'' +
                ", dgUrl='" + dgUrl + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
