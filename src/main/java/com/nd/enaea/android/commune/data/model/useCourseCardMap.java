/*
 * Middle layer between useCourseCardEntry and useCourseCardClusterDTO that maps the JSON key
 * clusterDTO to one cluster object. The getter returns null if that key is missing.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 高研院蓝卡获取
 */
public class useCourseCardMap implements Serializable{

    @JsonProperty("clusterDTO")
    private useCourseCardClusterDTO clusterDTO;

    public useCourseCardClusterDTO getClusterDTO() {
        return clusterDTO;
    }

    public void setClusterDTO(useCourseCardClusterDTO clusterDTO) {
        this.clusterDTO = clusterDTO;
    }
}
