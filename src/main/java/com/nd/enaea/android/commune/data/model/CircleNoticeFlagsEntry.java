/*
 * Outer wrapper that exposes the JSON object under map as a CircleNoticeFlagsMap, which holds the
 * unread flags for a circle's notice sections.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CircleNoticeFlagsEntry implements Serializable {

    @JsonProperty("map")
    private CircleNoticeFlagsMap circleNoticeFlagsMap;

    public CircleNoticeFlagsMap getCircleNoticeFlagsMap() {
        return circleNoticeFlagsMap;
    }

    public void setCircleNoticeFlagsMap(CircleNoticeFlagsMap circleNoticeFlagsMap) {
        this.circleNoticeFlagsMap = circleNoticeFlagsMap;
    }
}
