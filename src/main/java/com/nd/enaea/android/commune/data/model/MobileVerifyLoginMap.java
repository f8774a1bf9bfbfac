/*
 * Holds four strings read by Jackson from the keys "mobile", "userName", "md5pwd" and "token".
 * Each is exposed through a plain getter and setter with no checks or conversion.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MobileVerifyLoginMap implements Serializable {

    @JsonProperty("mobile")
    private String mobile;
    @JsonProperty("userName")
    private String userName;
    /**
     * Stored exactly as received; nothing in this class computes, transforms or compares it.
     */
    @JsonProperty("md5pwd")
    private String md5pwd;
    @JsonProperty("token")
    private String token;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMd5pwd() {
        return md5pwd;
    }

    public void setMd5pwd(String md5pwd) {
        this.md5pwd = md5pwd;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
