/*
 * Binds a JSON response whose "map" object holds a "courseContentInfo" object, read as a
 * CourseContent through getResourceContentMap().getCourseContent().
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 资源讨论区目录
 */
public class ResourceContentEntry {
    @JsonProperty("map")
    private ResourceContentMap resourceContentMap;

    public ResourceContentMap getResourceContentMap() {
        return resourceContentMap;
    }

    public static class ResourceContentMap{
        /**
         * Null when the response has no "courseContentInfo" key, just as the outer map is null
         * when "map" is missing.
         */
        @JsonProperty("courseContentInfo")
        private CourseContent courseContent;

        public CourseContent getCourseContent() {
            return courseContent;
        }
    }
}
