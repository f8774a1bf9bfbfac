/*
 * Carries the body of a course-list response: assessment counts, a required flag and a total count
 * as primitives, one course in "dto", and the course list nested in "dtoList". Jackson fills each
 * field from its key, and nothing here computes or checks the values.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 我的课程列表实体
 */
public class MyCourseListMap implements Serializable{

    /**
     * Primitive counts stay 0 when their key is absent, so a parsed 0 and a missing value look the
     * same to callers.
     */
    @JsonProperty("assessmentComplete")
    private int assessmentComplete;
    @JsonProperty("assessmentRequire")
    private int assessmentRequire;
    @JsonProperty("isRequired")
    private boolean isRequired;
    /**
     * "dto" holds one MyCourseList, while "dtoList" wraps many. Either is null when its key is
     * absent.
     */
    @JsonProperty("dto")
    private MyCourseList myCourseDto;
    @JsonProperty("dtoList")
    private MyCourseDtoList myCourseDtoList;
    @JsonProperty("totalCount")
    private int totalCount;

    public int getAssessmentComplete() {
        return assessmentComplete;
    }

    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public MyCourseList getMyCourseDto() {
        return myCourseDto;
    }

    public MyCourseDtoList getMyCourseDtoList() {
        return myCourseDtoList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setAssessmentComplete(int assessmentComplete) {
        this.assessmentComplete = assessmentComplete;
    }

    public void setAssessmentRequire(int assessmentRequire) {
        this.assessmentRequire = assessmentRequire;
    }

    public void setMyCourseDto(MyCourseList myCourseDto) {
        this.myCourseDto = myCourseDto;
    }

    public void setMyCourseDtoList(MyCourseDtoList myCourseDtoList) {
        this.myCourseDtoList = myCourseDtoList;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
