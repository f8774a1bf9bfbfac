/*
 * Holds the comment response returned after adding a reply, which Jackson reads from the
 * commentResponseDto key; it has no setter.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AddReplyResult {

    @JsonProperty("commentResponseDto")
    private CourseCommentResponse courseCommentResponse;

    public CourseCommentResponse getCourseCommentResponse() {
        return courseCommentResponse;
    }
}
