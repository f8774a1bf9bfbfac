/*
 * Holds the two parts of the course info map: the courseInfo object, bound to CourseInfo, and the
 * contentList object, bound to CourseContentList, whose getCourseContents gives the entries.
 * Neither has a setter, so only parsing fills them.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 课程信息Map
 *
 */

public class CourseInfoEntryMap {

    @JsonProperty("courseInfo")
    private CourseInfo courseInfo;

    @JsonProperty("contentList")
    private CourseContentList courseContentList;

    public CourseContentList getCourseContentList() {
        return courseContentList;
    }

    public CourseInfo getCourseInfo() {
        return courseInfo;
    }
}
