/*
 * Inner object of VrEntry that carries a single VR URL read from the JSON key vrUrl. toString
 * prints it in quotes, or prints null when it is unset.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * vr实体类
 */
public class VrMap implements Serializable {

    /**
     * VR地址
     */
    @JsonProperty("vrUrl")
    private String vrUrl;

    public String getVrUrl() {
        return vrUrl;
    }

    public void setVrUrl(String vrUrl) {
        this.vrUrl = vrUrl;
    }

    @Override
    public String toString() {
        return "VrMap{" +
                "vrUrl='" + vrUrl + '\'' +
                '}';
    }
}
