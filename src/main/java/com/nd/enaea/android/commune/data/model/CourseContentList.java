/*
 * Wraps the JSON object whose list array holds the course content entries, so that
 * getCourseContents returns them as CourseContent items, or null when the key is absent.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 课程目录
 */
public class CourseContentList {
    @JsonProperty("list")
    private List<CourseContent> courseContents;

    public List<CourseContent> getCourseContents() {
        return courseContents;
    }
}
