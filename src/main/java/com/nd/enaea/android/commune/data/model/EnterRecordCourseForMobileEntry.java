/*
 * Outer wrapper of a recorded-course response. Jackson decodes the "map" key into an
 * EnterRecordCourseForMobileMap, and the getter returns null when that key is missing.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class EnterRecordCourseForMobileEntry implements Serializable {

    @JsonProperty("map")
    private EnterRecordCourseForMobileMap enterRecordCourseForMobileMap;

    public EnterRecordCourseForMobileMap getEnterRecordCourseForMobileMap() {
        return enterRecordCourseForMobileMap;
    }

    public void setEnterRecordCourseForMobileMap(EnterRecordCourseForMobileMap enterRecordCourseForMobileMap) {
        this.enterRecordCourseForMobileMap = enterRecordCourseForMobileMap;
    }
}
