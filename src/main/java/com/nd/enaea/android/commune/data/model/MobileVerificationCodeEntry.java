/*
 * Unwraps a response whose payload sits under the JSON key "map", binding it to a
 * MobileVerificationCodeMap. The annotation links the differently named field, which stays null
 * when the key is absent.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MobileVerificationCodeEntry {

    @JsonProperty("map")
    private MobileVerificationCodeMap mobileVerificationCodeMap;

    public MobileVerificationCodeMap getMobileVerificationCodeMap() {
        return mobileVerificationCodeMap;
    }

    public void setMobileVerificationCodeMap(MobileVerificationCodeMap mobileVerificationCodeMap) {
        this.mobileVerificationCodeMap = mobileVerificationCodeMap;
    }

}
