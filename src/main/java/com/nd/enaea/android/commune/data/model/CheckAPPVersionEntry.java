/*
 * Version-check response envelope: the JSON "map" object becomes a CheckAPPVersionMap, and the
 * setter lets code replace it.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckAPPVersionEntry {

    @JsonProperty(value = "map")
    private CheckAPPVersionMap checkAPPVersionMap;

    public CheckAPPVersionMap getCheckAPPVersionMap() {
        return checkAPPVersionMap;
    }

    public void setCheckAPPVersionMap(CheckAPPVersionMap checkAPPVersionMap) {
        this.checkAPPVersionMap = checkAPPVersionMap;
    }
}
