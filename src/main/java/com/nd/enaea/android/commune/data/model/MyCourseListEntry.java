/*
 * Binds the JSON object under "map" to a MyCourseListMap, the outer layer of a course-list
 * response shaped {"map": {"dto": ..., "dtoList": {"list": [...]}}}.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 我的课程列表实体
 */
public class MyCourseListEntry {

    @JsonProperty("map")
    private MyCourseListMap myCourseListMap;

    public MyCourseListMap getMyCourseListMap() {
        return myCourseListMap;
    }

    public void setMyCourseListMap(MyCourseListMap myCourseListMap) {
        this.myCourseListMap = myCourseListMap;
    }
}
