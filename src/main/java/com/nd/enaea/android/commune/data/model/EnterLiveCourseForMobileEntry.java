/*
 * Outer wrapper of a live-course response. Jackson reads the "map" key into an
 * EnterLiveCourseForMobileMap, which holds the course details under "dto". Either level is null if
 * its key is missing.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class EnterLiveCourseForMobileEntry implements Serializable {

    @JsonProperty("map")
    private EnterLiveCourseForMobileMap enterLiveCourseForMobileMap;


    public EnterLiveCourseForMobileMap getEnterLiveCourseForMobileMap() {
        return enterLiveCourseForMobileMap;
    }

    public void setEnterLiveCourseForMobileMap(EnterLiveCourseForMobileMap enterLiveCourseForMobileMap) {
        this.enterLiveCourseForMobileMap = enterLiveCourseForMobileMap;
    }
}
