/*
 * Wraps the course-length response by binding its map object to a CourseLengthInfo. Callers reach
 * the minimum, the total and the selections through getCourseLengthInfo, which returns null when
 * map is absent.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CourseLengthInfoMap implements Serializable {

    public CourseLengthInfo getCourseLengthInfo() {
        return courseLengthInfo;
    }

    public void setCourseLengthInfo(CourseLengthInfo courseLengthInfo) {
        this.courseLengthInfo = courseLengthInfo;
    }

    @JsonProperty("map")
    private CourseLengthInfo courseLengthInfo;

}
