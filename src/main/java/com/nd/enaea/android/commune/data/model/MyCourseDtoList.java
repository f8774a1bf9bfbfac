/*
 * Binds the JSON array under "list" to MyCourseList items. MyCourseListMap nests this wrapper
 * under "dtoList", so course entries arrive as dtoList.list.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 我的课程列表实体
 */
public class MyCourseDtoList implements Serializable {

    @JsonProperty("list")
    private List<MyCourseList> MyCourseList;

    public List<MyCourseList> getMyCourseList() {
        return MyCourseList;
    }

    public void setMyCourseList(List<MyCourseList> myCourseLists) {
        this.MyCourseList = myCourseLists;
    }
}
