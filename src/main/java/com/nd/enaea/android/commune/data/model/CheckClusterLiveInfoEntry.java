/*
 * Serializable envelope whose JSON "map" object becomes a CheckClusterLiveInfoMap; the field
 * shares its type's name, and the setter assigns it without this because the parameter differs
 * only in case.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CheckClusterLiveInfoEntry implements Serializable{
    @JsonProperty("map")
    private CheckClusterLiveInfoMap CheckClusterLiveInfoMap;

    public CheckClusterLiveInfoMap getCheckClusterLiveInfoMap() {
        return CheckClusterLiveInfoMap;
    }

    public void setCheckClusterLiveInfoMap(CheckClusterLiveInfoMap checkClusterLiveInfoMap) {
        CheckClusterLiveInfoMap = checkClusterLiveInfoMap;
    }
}
