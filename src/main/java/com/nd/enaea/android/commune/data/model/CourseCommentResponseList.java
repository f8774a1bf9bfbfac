/*
 * Wraps the replies read from the JSON "list"; it is Serializable because CourseComment, also
 * Serializable, holds it as a field.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CourseCommentResponseList implements Serializable {

    @JsonProperty("list")
    private List<CourseCommentResponse> courseCommentResponses;

    public List<CourseCommentResponse> getCourseCommentResponses() {
        return courseCommentResponses;
    }
}
