/*
 * Carries the needUpdate flag from the version check; because it is a primitive boolean, it reads
 * false when the key is missing.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CheckAPPVersionMap implements Serializable {


    @JsonProperty(value = "needUpdate")
    private boolean needUpdate;

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }
}
