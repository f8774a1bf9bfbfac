/*
 * Holds a list read from the JSON array under list. The entries are CircleThreadList items, while
 * the field and its accessors carry the name MyCourseList.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CircleThreadDetailAttachmentList implements Serializable {
    @JsonProperty("list")
    private List<CircleThreadList> MyCourseList;

    public List<CircleThreadList> getMyCourseList() {
        return MyCourseList;
    }

    public void setMyCourseList(List<CircleThreadList> myCourseList) {
        MyCourseList = myCourseList;
    }
}
