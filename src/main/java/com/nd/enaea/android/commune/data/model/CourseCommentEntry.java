/*
 * Outer wrapper whose JSON property "map" holds a CourseCommentEntryMap; the getter returns it, or
 * null if absent.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CourseCommentEntry {

    @JsonProperty("map")
    private CourseCommentEntryMap courseCommentEntryMap;

    public CourseCommentEntryMap getCourseCommentEntryMap() {
        return courseCommentEntryMap;
    }
}
