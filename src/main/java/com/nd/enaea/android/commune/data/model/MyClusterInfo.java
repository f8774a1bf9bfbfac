/*
 * Binds the JSON array under "list" to ClusterForMobile entries. The list is null when the key is
 * absent and empty when the array is empty.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class MyClusterInfo implements Serializable{
	@JsonProperty("list")
	private List<ClusterForMobile> clusterForMobileList;

	public List<ClusterForMobile> getClusterForMobileList() {
		return clusterForMobileList;
	}

	public void setClusterForMobileList(List<ClusterForMobile> clusterForMobileList) {
		this.clusterForMobileList = clusterForMobileList;
	}
}
