/*
 * Middle level of the live-course response: holds the course details decoded from the "dto" key.
 * The getter returns null when that key was absent, so check it before reading any fields.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class EnterLiveCourseForMobileMap implements Serializable {

    @JsonProperty("dto")
    private EnterLiveCourseForMobileDTO enterLiveCourseForMobileDTO;

    public EnterLiveCourseForMobileDTO getEnterLiveCourseForMobileDTO() {
        return enterLiveCourseForMobileDTO;
    }

    public void setEnterLiveCourseForMobileDTO(EnterLiveCourseForMobileDTO enterLiveCourseForMobileDTO) {
        this.enterLiveCourseForMobileDTO = enterLiveCourseForMobileDTO;
    }
}
