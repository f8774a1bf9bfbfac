/*
 * Outer wrapper that exposes the JSON object under map as a CircleThreadMap. The thread data
 * itself lives in that class.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CircleThreadEntry {

    @JsonProperty("map")
    private CircleThreadMap circleThreadMap;

    public CircleThreadMap getCircleThreadMap() {
        return circleThreadMap;
    }

    public void setCircleThreadMap(CircleThreadMap circleThreadMap) {
        this.circleThreadMap = circleThreadMap;
    }
}
