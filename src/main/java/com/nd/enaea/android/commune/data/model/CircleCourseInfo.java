/*
 * Carries the body of a circle's course list: the courses, a total count, an assessment
 * requirement and the ids already selected. Jackson fills each field from the JSON key in its
 * annotation. The courses sit one level deeper, inside CircleCourseList. The selected ids arrive
 * as separate CourseIdList and SyllabusIdList objects.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CircleCourseInfo implements Serializable {
    @JsonProperty("assessmentRequire")
    private int assessmentRequire;
    /**
     * The dtoList key holds an object, not an array; its list key carries the courses.
     */
    @JsonProperty("dtoList")
    private CircleCourseList circleCourseList;
    /**
     * totalCount is read as its own key and is not derived from the size of the list held here.
     */
    @JsonProperty("totalCount")
    private int totalCount;
    @JsonProperty("selectedCourseIdList")
    private CourseIdList courseIdList;
    @JsonProperty("selectedSyllabusResourceIdList")
    private SyllabusIdList syllabusIdList;

    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public CircleCourseList getCircleCourseList() {
        return circleCourseList;
    }

    public CourseIdList getCourseIdList() {
        return courseIdList;
    }

    public SyllabusIdList getSyllabusIdList() {
        return syllabusIdList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setAssessmentRequire(int assessmentRequire) {
        this.assessmentRequire = assessmentRequire;
    }

    public void setCircleCourseList(CircleCourseList circleCourseList) {
        this.circleCourseList = circleCourseList;
    }

    public void setCourseIdList(CourseIdList courseIdList) {
        this.courseIdList = courseIdList;
    }

    public void setSyllabusIdList(SyllabusIdList syllabusIdList) {
        this.syllabusIdList = syllabusIdList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
