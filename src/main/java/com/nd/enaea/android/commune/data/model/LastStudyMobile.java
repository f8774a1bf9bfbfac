/*
 * Describes the most recent course studied, which Jackson reads from the key on each field into a
 * title, a numeric course id and two flags.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

//最近学习课程封装
public class LastStudyMobile implements Serializable {
    @JsonProperty("courseTitle")
    private String courseTitle;
    @JsonProperty("courseId")
    private long courseId;
    /**
     * The key is isClosed while the accessors are isClosed and setClosed, so the JSON name comes
     * from the annotation.
     */
    @JsonProperty("isClosed")
    private boolean isClosed;
    @JsonProperty("icourseTag")
    private boolean icourseTag;

    public String getCourseTitle() {
        return courseTitle;
    }

    public long getCourseId() {
        return courseId;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public boolean isIcourseTag() {
        return icourseTag;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setIcourseTag(boolean icourseTag) {
        this.icourseTag = icourseTag;
    }

    /**
     * Prints courseTitle, courseId and isClosed; icourseTag does not appear in the text.
     */
    @Override
    public String toString() {
        return "LastStudyMobile{" +
                "courseTitle='" + courseTitle + '\'' +
                ", courseId=" + courseId +
                ", isClosed=" + isClosed +
                '}';
    }
}
