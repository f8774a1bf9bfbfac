/*
 * Outermost Jackson wrapper: the "map" key becomes a useCourseCardMap, which in turn holds the
 * cluster details.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 高研院蓝卡获取
 */
public class useCourseCardEntry {

    @JsonProperty("map")
    private useCourseCardMap useCourseCardMap;

    public useCourseCardMap getUseCourseCardMap() {
        return useCourseCardMap;
    }

    public void setUseCourseCardMap(useCourseCardMap useCourseCardMap) {
        this.useCourseCardMap = useCourseCardMap;
    }
}
