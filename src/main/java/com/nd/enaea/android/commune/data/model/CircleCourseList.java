/*
 * Holds the courses of one response, read from the JSON array under the key list. The getter
 * returns the stored list itself, so changes made through it reach this object.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CircleCourseList implements Serializable {

    @JsonProperty("list")
    private List<CircleCourse> circleCourseList;

    public List<CircleCourse> getCircleCourseList() {
        return circleCourseList;
    }

    public void setCircleCourseList(List<CircleCourse> circleCourseList) {
        this.circleCourseList = circleCourseList;
    }

}
