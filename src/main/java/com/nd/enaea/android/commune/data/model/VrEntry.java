/*
 * Outer wrapper that Jackson fills from a response whose "map" key holds a VrMap. getVrMap returns
 * null if that key is absent.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * VR实体类
 */
public class VrEntry implements Serializable {

    /**
     * VR地址
     */
    @JsonProperty("map")
    private VrMap vrMap;

    public VrMap getVrMap() {
        return vrMap;
    }

    public void setVrMap(VrMap vrMap) {
        this.vrMap = vrMap;
    }
}
