/*
 * Holds the CourseComment objects Jackson reads from the JSON array "list"; the getter returns
 * that list directly.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CourseCommentList {

    @JsonProperty("list")
    private List<CourseComment> courseComments;

    public List<CourseComment> getCourseComments() {
        return courseComments;
    }
}
