/*
 * Unwraps a {"map": {...}} response into StudyCenterInfos, the single-entry form.
 * StudyCenterEntryMap does the same for the list form.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class StudyCentersEntryMap implements Serializable {
    @JsonProperty("map")
    private StudyCenterInfos studyCenterInfo;

    public StudyCenterInfos getStudyCenterInfos() {
        return studyCenterInfo;
    }

    public void setStudyCenterInfos(StudyCenterInfos studyCenterInfo) {
        this.studyCenterInfo = studyCenterInfo;
    }
}
