/*
 * Holds one coach's screen name, read from the JSON key screenName.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CircleInfoCoachLsit implements Serializable {

    @JsonProperty("screenName")
    private String screenName;

    /**
     * Returns the String value despite the is prefix in its name.
     */
    public String isScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
