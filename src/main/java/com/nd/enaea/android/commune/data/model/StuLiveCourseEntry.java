/*
 * Wraps the "map" object of a response as a StuLiveCourseMap. The field is null when "map" is
 * missing and can also be replaced through the setter.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StuLiveCourseEntry {

    @JsonProperty("map")
    private StuLiveCourseMap stuLiveCourseMap;

    public StuLiveCourseMap getStuLiveCourseMap() {
        return stuLiveCourseMap;
    }

    public void setStuLiveCourseMap(StuLiveCourseMap stuLiveCourseMap) {
        this.stuLiveCourseMap = stuLiveCourseMap;
    }
}
