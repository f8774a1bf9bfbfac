/*
 * Unwraps the "dtoList" object into a list of StudyCenterForMobile entries read from its "list"
 * key.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class StudyCenterList implements Serializable {
    /**
     "dtoList": {
     "list": []
     }
     */

    @JsonProperty("list")
    private List<StudyCenterForMobile> studyCenterForMobileList;

    /**
     * Returns the list as held, without copying it; the result is null when "list" was absent.
     */
    public List<StudyCenterForMobile> getStudyCenterForMobileList() {
        return studyCenterForMobileList;
    }

    public void setStudyCenterForMobileList(List<StudyCenterForMobile> studyCenterForMobileList) {
        this.studyCenterForMobileList = studyCenterForMobileList;
    }
}
