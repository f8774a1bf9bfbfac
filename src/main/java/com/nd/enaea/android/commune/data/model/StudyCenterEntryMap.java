/*
 * Unwraps a response of the form {"map": {...}}: the object under "map" becomes a StudyCenterInfo,
 * reached through getStudyCenterInfo.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class StudyCenterEntryMap implements Serializable {
    @JsonProperty("map")
    private StudyCenterInfo studyCenterInfo;

    public StudyCenterInfo getStudyCenterInfo() {
        return studyCenterInfo;
    }

    public void setStudyCenterInfo(StudyCenterInfo studyCenterInfo) {
        this.studyCenterInfo = studyCenterInfo;
    }
}
