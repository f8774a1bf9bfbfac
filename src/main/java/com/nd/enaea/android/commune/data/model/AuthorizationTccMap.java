package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

/**
 * Serializable set of authorization fields with no JSON annotations, so any JSON binding relies on
 * bean names derived from the accessors; for example getAccess_token gives the property
 * access_token. It mixes a token, a status code with its message, type and url strings, and
 * several long values. Numeric fields stay 0 when nothing sets them.
 */
public class AuthorizationTccMap implements Serializable {
    private String access_token;
    private String ak;
    private String p;
    private long   r;
    /**
     * Read together with message; 0 is also what an unset value leaves, so a 0 alone does not
     * prove the value was sent.
     */
    private int    code;
    private long   ct;
    private long   horizontal;
    private String ru;
    private String message;
    private String type;
    private String url;

    public String getAccess_token() {
        return access_token;
    }

    public String getAk() {
        return ak;
    }

    public int getCode() {
        return code;
    }

    public long getCt() {
        return ct;
    }

    public long getHorizontal() {
        return horizontal;
    }

    public String getMessage() {
        return message;
    }

    public String getP() {
        return p;
    }

    public long getR() {
        return r;
    }

    public String getRu() {
        return ru;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCt(long ct) {
        this.ct = ct;
    }

    public void setHorizontal(long horizontal) {
        this.horizontal = horizontal;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setR(long r) {
        this.r = r;
    }

    public void setRu(String ru) {
        this.ru = ru;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
