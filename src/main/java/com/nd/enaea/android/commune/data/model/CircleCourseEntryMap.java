/*
 * Wraps the JSON object under the key map and exposes it as a CircleCourseInfo, the layer through
 * which the course data is reached.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CircleCourseEntryMap implements Serializable {

    @JsonProperty("map")
    private CircleCourseInfo circleCourseInfo;

    public CircleCourseInfo getCircleCourseInfo() {
        return circleCourseInfo;
    }

    public void setCircleCourseInfo(CircleCourseInfo circleCourseInfo) {
        this.circleCourseInfo = circleCourseInfo;
    }
}
