/*
 * Collects totals for a set of circle courses: the course list, total course time as a String, the
 * required and completed assessment counts, a total count, and syllabus resource ids. It has no
 * mapping annotations, so every value passes through the setters. Only the syllabus id list is
 * created on demand.
 */
package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseTotalInfo implements Serializable {

    /**
     * Unlike getSyllabusResIdList, this getter has no null guard, so it returns null until
     * setDataList is called.
     */
    public List<CircleCourse> getDataList() {
        return dataList;
    }

    public void setDataList(List<CircleCourse> dataList) {
        this.dataList = dataList;
    }

    private List<CircleCourse> dataList;

    private String totalCourseTime;

    private int assessmentRequire;

    private int assessmentComplete;

    private int totalCount;

    public int getAssessmentComplete() {
        return assessmentComplete;
    }

    public void setAssessmentComplete(int assessmentComplete) {
        this.assessmentComplete = assessmentComplete;
    }

    public String getTotalCourseTime() {
        return totalCourseTime;
    }

    public void setTotalCourseTime(String totalCourseTime) {
        this.totalCourseTime = totalCourseTime;
    }

    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public void setAssessmentRequire(int assessmentRequire) {
        this.assessmentRequire = assessmentRequire;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }



    /**
     * Creates an empty ArrayList on the first call when the field is null and keeps it, so callers
     * can add ids straight to the returned list. After setSyllabusResIdList(null), the next call
     * makes a fresh empty list.
     */
    public List<Long> getSyllabusResIdList() {
        if (syllabusResIdList == null) {
            syllabusResIdList = new ArrayList<>();
        }
        return syllabusResIdList;
    }

    public void setSyllabusResIdList(List<Long> syllabusResIdList) {
        this.syllabusResIdList = syllabusResIdList;
    }

    private List<Long> syllabusResIdList;



}
