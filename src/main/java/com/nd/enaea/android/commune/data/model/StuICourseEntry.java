/*
 * Wraps the "map" object of a response as a StuICourseMap, which carries a course content id and a
 * player address. The field is null when "map" is absent.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * icourse 视频播放器地址
 */
public class StuICourseEntry {

    @JsonProperty("map")
    private StuICourseMap stuICourseMap;

    public StuICourseMap getStuICourseMap() {
        return stuICourseMap;
    }

    public void setStuICourseMap(StuICourseMap stuICourseMap) {
        this.stuICourseMap = stuICourseMap;
    }
}
