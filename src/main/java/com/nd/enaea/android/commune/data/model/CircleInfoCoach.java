/*
 * Holds a circle's coaches as the JSON array under list. Each entry is a CircleInfoCoachLsit that
 * carries only a screen name.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CircleInfoCoach implements Serializable {

    @JsonProperty("list")
    private List<CircleInfoCoachLsit> coachLsitList;

    public List<CircleInfoCoachLsit> getCoachLsitList() {
        return coachLsitList;
    }

    public void setCoachLsitList(List<CircleInfoCoachLsit> coachLsitList) {
        this.coachLsitList = coachLsitList;
    }
}
