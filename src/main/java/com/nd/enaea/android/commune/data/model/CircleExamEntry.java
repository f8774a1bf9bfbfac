/*
 * Outer wrapper that exposes the JSON object under map as a CircleExamMap. Unlike that class, it
 * is not Serializable.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CircleExamEntry {
    @JsonProperty("map")
    private CircleExamMap map;

    public CircleExamMap getMap() {
        return map;
    }


    public void setMap(CircleExamMap map) {
        this.map = map;
    }

}
