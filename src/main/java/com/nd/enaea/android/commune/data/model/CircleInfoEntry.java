/*
 * Outer wrapper that exposes the JSON object under map as a CircleInfoMap. It is not itself
 * Serializable, unlike the map it holds.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CircleInfoEntry {
    @JsonProperty("map")
    private CircleInfoMap circleInfoMap;

    public CircleInfoMap getCircleInfoMap() {
        return circleInfoMap;
    }

    public void setCircleInfoMap(CircleInfoMap circleInfoMap) {
        this.circleInfoMap = circleInfoMap;
    }

}
