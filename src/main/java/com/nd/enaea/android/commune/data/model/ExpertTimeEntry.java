/*
 * Wraps a JSON response whose "map" key Jackson reads into an ExpertTimeMap through the annotated
 * field, so the prompt message and validity flag are reached through getExpertTimeMap.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ExpertTimeEntry implements Serializable {

    @JsonProperty("map")
    private ExpertTimeMap expertTimeMap;

    public ExpertTimeMap getExpertTimeMap() {
        return expertTimeMap;
    }

    public void setExpertTimeMap(ExpertTimeMap expertTimeMap) {
        this.expertTimeMap = expertTimeMap;
    }
}
