/*
 * Account details from a WeChat login: user name, md5pwd and token. Each is mapped from the JSON
 * key of the same spelling and exposed through getters and setters.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 微信登录时绑定的账户等返回信息
 */
public class WeChatLogMap implements Serializable{

    /**
     * 用户名
     */
    @JsonProperty("userName")
    private String userName;
    /**
     * md5
     */
    @JsonProperty("md5pwd")
    private String md5pwd;
    /**
     * 登录令牌
     */
    @JsonProperty("token")
    private String token;

    /**
     * Returned exactly as received; no hashing or checking happens in this class.
     */
    public String getMd5pwd() {
        return md5pwd;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public void setMd5pwd(String md5pwd) {
        this.md5pwd = md5pwd;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
