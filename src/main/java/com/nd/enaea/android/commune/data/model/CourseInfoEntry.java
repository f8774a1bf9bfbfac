/*
 * Top level of the course info response. The JSON map object becomes a CourseInfoEntryMap, which
 * holds the course summary and its content list.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 课程信息对应类
 */
public class CourseInfoEntry {
    @JsonProperty("map")
    private CourseInfoEntryMap courseInfoEntryMap;

    public CourseInfoEntryMap getCourseInfoEntryMap() {
        return courseInfoEntryMap;
    }
}
