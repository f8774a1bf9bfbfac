/*
 * Binds the "list" array of a response to StuLiveCourseAttachment objects. The getter and setter
 * hand over the list reference itself, so a change made through either is seen by the other.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Entry中的list
 */
public class StuLiveCourseAttachmentList implements Serializable {

    @JsonProperty("list")
    private List<StuLiveCourseAttachment> stuLiveCourseAttachments;

    public List<StuLiveCourseAttachment> getStuLiveCourseAttachments() {
        return stuLiveCourseAttachments;
    }

    public void setStuLiveCourseAttachments(List<StuLiveCourseAttachment> stuLiveCourseAttachments) { this.stuLiveCourseAttachments = stuLiveCourseAttachments; }
}
