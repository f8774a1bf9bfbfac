/*
 * Wraps the JSON videoList object and binds its list array to VideoList items. Those items are
 * returned by getCourseContents, despite the name of that accessor.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 课程视频
 */
public class CourseContentVideoList implements Serializable {
    @JsonProperty("list")
    private List<VideoList> videoList;

    public List<VideoList> getCourseContents() {
        return videoList;
    }
}
