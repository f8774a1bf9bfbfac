/*
 * Carries a success flag, a numeric expire_time and a token string, all supplied together by its
 * single constructor and readable or replaceable through getters and setters.
 */
package com.nd.enaea.android.commune.data.model;

/**
 * 图形验证结果对象
 */
public class VerificationPositionDate {

    boolean success = false;
    /**
     * This field has no initializer, but the constructor always sets it. It is stored as given;
     * nothing here checks it against the clock.
     */
    long expire_time ;
    String token = "";

    /**
     * A null token argument overrides the empty-string default.
     */
    public VerificationPositionDate(boolean success, long expire_time, String token) {
        this.success = success;
        this.expire_time = expire_time;
        this.token = token;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public String getToken() {
        return token;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "VerificationPositionDate{" +
                "success=" + success +
                ", expire_time=" + expire_time +
                ", token='" + token + '\'' +
                '}';
    }

}
