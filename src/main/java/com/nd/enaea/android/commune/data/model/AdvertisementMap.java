package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The "map" of the annual report check: isShow is "true" when the advertisement (the user's
 * annual report) is to be offered.
 */
public class AdvertisementMap implements Serializable {

    @JsonProperty("isShow")
    private String isShow;

    public String getIsShow() {
        return isShow;
    }
}
