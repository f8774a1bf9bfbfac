/*
 * Holds CircleThreadList items read from the JSON array under list. It has the same shape as
 * CircleThreadDetailAttachmentList, and its field is also named MyCourseList.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CircleThreadDtoList implements Serializable {
    @JsonProperty("list")
    private List<CircleThreadList> MyCourseList;

    public List<CircleThreadList> getMyCourseList() {
        return MyCourseList;
    }

    public void setMyCourseList(List<CircleThreadList> myCourseList) {
        MyCourseList = myCourseList;
    }
}
