/*
 * Carries the outcome of a login request, read by Jackson from the keys "alertMessage", "message"
 * and "success". It builds one hint text from the two messages.
 */
package com.nd.enaea.android.commune.data.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class LoginResult implements Serializable {

    @JsonProperty("alertMessage")
    private String alertMessage;
    @JsonProperty("message")
    private String message;
    @JsonProperty("success")
    private boolean success;

    /**
     * Appends message and then alertMessage with no separator, skipping either one when it is null
     * or empty. Each exact lowercase "<br/>" in alertMessage becomes a newline. For example,
     * "Failed" and "Try<br/>again" give "FailedTry\nagain", and two empty values give "".
     */
    public String getHintMessage() {
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(this.message)) {
            stringBuffer.append(this.message);
        }
        if(!TextUtils.isEmpty(this.alertMessage)){
            stringBuffer.append(this.alertMessage.replaceAll("<br/>","\n"));
        }
        return stringBuffer.toString();
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "alertMessage='" + alertMessage + '\'' +
                ", message='" + message + '\'' +
                ", success=" + success +
                '}';
    }
}
