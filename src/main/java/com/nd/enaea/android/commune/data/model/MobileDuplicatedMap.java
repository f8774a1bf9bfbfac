/*
 * Holds the single boolean read from the JSON key "isduplicated". When the key is missing, Jackson
 * leaves the primitive at false, so absence reads the same as false.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MobileDuplicatedMap implements Serializable {

    @JsonProperty("isduplicated")
    private boolean isduplicated;

    public boolean isIsduplicated() {
        return isduplicated;
    }

    public void setIsduplicated(boolean isduplicated) {
        this.isduplicated = isduplicated;
    }
}
