/*
 * Outer wrapper for a discussion's detail that exposes the JSON object under map as a
 * CircleThreadDetailMap. It is not itself Serializable.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 讨论详情
 */
public class CircleThreadDetailEntry {
    @JsonProperty("map")
    private CircleThreadDetailMap circleThreadDetailMap;

    public CircleThreadDetailMap getCircleThreadDetailMap() {
        return circleThreadDetailMap;
    }

    public void setCircleThreadDetailMap(CircleThreadDetailMap circleThreadDetailMap) {
        this.circleThreadDetailMap = circleThreadDetailMap;
    }


}
