/*
 * Binds the single JSON object under "map" to one ClusterForMobile. The field stays null when that
 * key is missing from the response.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MyClusterMap implements Serializable{
    @JsonProperty("map")
    private ClusterForMobile clusterForMobile;

    public ClusterForMobile getClusterForMobile() {
        return clusterForMobile;
    }

    public void setClusterForMobile(ClusterForMobile clusterForMobile) {
        this.clusterForMobile = clusterForMobile;
    }
}
