/*
 * Wraps the JSON object under the key "map" and exposes it as a MobileDuplicatedMap. The field is
 * null when the key is missing.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MobileDuplicatedEntry {

    @JsonProperty("map")
    private MobileDuplicatedMap map;

    public MobileDuplicatedMap getMap() {
        return map;
    }

    public void setMap(MobileDuplicatedMap map) {
        this.map = map;
    }

}
