/*
 * Binds the object under the JSON key "map" to a MobileVerifyLoginMap. The annotation links the
 * differently named field, which is null when the key is absent.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MobileVerifyLoginEntry {

    @JsonProperty("map")
    private MobileVerifyLoginMap mobileVerifyLoginMap;

    public MobileVerifyLoginMap getMobileVerifyLoginMap() {
        return mobileVerifyLoginMap;
    }

    public void setMobileVerifyLoginMap(MobileVerifyLoginMap mobileVerifyLoginMap) {
        this.mobileVerifyLoginMap = mobileVerifyLoginMap;
    }

}
