/*
 * Middle level of the comment JSON: "commentList" becomes a CourseCommentList, and "totalCount"
 * becomes an int that reads 0 when missing.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CourseCommentEntryMap {

    @JsonProperty("commentList")
    private CourseCommentList courseCommentList;
    @JsonProperty("totalCount")
    private int totalCount;

    public CourseCommentList getCourseCommentList() {
        return courseCommentList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
