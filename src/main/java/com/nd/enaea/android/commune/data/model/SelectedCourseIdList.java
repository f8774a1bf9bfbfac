package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Ids of the courses already selected, under "list". Null when the key is absent.
 */
public class SelectedCourseIdList implements Serializable {

    @JsonProperty("list")
    private List<Long> courseIdList;

    public List<Long> getCourseIdList() {
        return courseIdList;
    }
}
