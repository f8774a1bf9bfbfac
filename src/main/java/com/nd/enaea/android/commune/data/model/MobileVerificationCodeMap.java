package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The token that a checked SMS code gives, to be sent with the new password.
 */
public class MobileVerificationCodeMap implements Serializable {

    @JsonProperty("activeToken")
    private String activeToken;

    public String getActiveToken() {
        return activeToken;
    }
}
