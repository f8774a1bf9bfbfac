/*
 * Binds the JSON object under "map" to one LastStudyMobile. A response without that key leaves the
 * field null.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 学情统计实体
 */
public class MyLastStudyMap implements Serializable {

    @JsonProperty("map")
    private LastStudyMobile lastStudyMobile;

    public LastStudyMobile getLastStudyMobile() {
        return lastStudyMobile;
    }

    public void setLastStudyMobile(LastStudyMobile lastStudyMobile) {
        this.lastStudyMobile = lastStudyMobile;
    }
}
