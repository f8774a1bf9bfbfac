/*
 * Serializable wrapper that maps the JSON key "list" to a list of strings.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 微班级对象实体父级
 */
public class selCategoryRemarkList implements Serializable{

    /**
     * 课程对象列表
     */
    @JsonProperty("list")
    private List<String> courseIdList;

    /**
     * The accessors are named for course module ids while the field is courseIdList; both read and
     * write the same list.
     */
    public List<String> getCourseModuleIdList() {
        return courseIdList;
    }

    public void setCourseModuleIdList(List<String> list) {
        this.courseIdList = list;
    }

}
