/*
 * Binds the "list" array of a response to StuLiveCourseContent items. The getter returns the
 * stored list reference, or null when the key is absent.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Entry中的list
 */
public class StuLiveCourseContentList implements Serializable {

    @JsonProperty("list")
    private List<StuLiveCourseContent> contentList;

    public List<StuLiveCourseContent> getContentList() {
        return contentList;
    }

    public void setContentList(List<StuLiveCourseContent> contentList) {
        this.contentList = contentList;
    }
}
