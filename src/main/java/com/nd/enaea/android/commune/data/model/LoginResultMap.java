/*
 * Plain holder for a login map read by Jackson: five keys, four kept as strings and isBinded kept
 * as a boolean. Each has one getter and setter, and toString lists all five.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class LoginResultMap implements Serializable {

    @JsonProperty("sS")
    private String sS;
    @JsonProperty("alertMessage")
    private String alertMessage;
    /**
     * wrongTimes and tryTimesLeft stay as the strings received. A caller that needs numbers must
     * parse them and handle null or non-numeric text itself.
     */
    @JsonProperty("wrongTimes")
    private String wrongTimes;
    @JsonProperty("tryTimesLeft")
    private String tryTimesLeft;
    /**
     * A missing key leaves this primitive at false, so an absent key and an explicit false look
     * the same.
     */
    @JsonProperty("isBinded")
    private boolean isBinded;

    public String getSS() {
        return sS;
    }

    public void setSS(String sS) {
        this.sS = sS;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public String getWrongTimes() {
        return wrongTimes;
    }

    public void setWrongTimes(String wrongTimes) {
        this.wrongTimes = wrongTimes;
    }

    public String getTryTimesLeft() {
        return tryTimesLeft;
    }

    public void setTryTimesLeft(String tryTimesLeft) {
        this.tryTimesLeft = tryTimesLeft;
    }

    public boolean isIsBinded() {
        return isBinded;
    }

    public void setIsBinded(boolean isBinded) {
        this.isBinded = isBinded;
    }

    @Override
    public String toString() {
        return "LoginResultMap{" +
                "sS='" + sS + '\'' +
                ", alertMessage='" + alertMessage + '\'' +
                ", wrongTimes='" + wrongTimes + '\'' +
                ", tryTimesLeft='" + tryTimesLeft + '\'' +
                ", isBinded=" + isBinded +
                '}';
    }
}
