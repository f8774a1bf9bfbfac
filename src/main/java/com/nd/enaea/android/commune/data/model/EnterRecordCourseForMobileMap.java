package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The "map" of enterRecordCourseForMobile: the address of the recorded lesson's video.
 */
public class EnterRecordCourseForMobileMap implements Serializable {

    @JsonProperty("videoUrl")
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }
}
