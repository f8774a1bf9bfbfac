/*
 * Wraps the attachment list that Jackson reads from the JSON property "list".
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class CourseAttachmentdtoList {

    @JsonProperty("list")
    private List<CourseAttachmentdto> courseAttachmentdtos;

    /**
     * Returns the list itself, or null if it was never set.
     */
    public List<CourseAttachmentdto> getCourseAttachmentdto() {
        return courseAttachmentdtos;
    }



}
