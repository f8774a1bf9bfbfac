/*
 * Jackson-bound pair of a player address string and a long course content id, with setters so that
 * either can be set outside parsing.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * icourse 视频详细信息
 */
public class StuICourseMap implements Serializable{

    @JsonProperty("icourseUrl")
    private String icourseUrl;
    /**
     * Held as a long here, while StuLiveCourseContent holds its courseContentId as an int.
     */
    @JsonProperty("courseContentId")
    private long courseContentId;

    public long getCourseContentId() {
        return courseContentId;
    }

    public String getIcourseUrl() {
        return icourseUrl;
    }

    public void setCourseContentId(long courseContentId) {
        this.courseContentId = courseContentId;
    }

    public void setIcourseUrl(String icourseUrl) {
        this.icourseUrl = icourseUrl;
    }
}
