/*
 * Serializable course-category summary without JSON annotations. It holds the category tree roots,
 * course ids, saved course categories, syllabus resource ids and modules, and assessment and
 * length figures. Counters are primitive ints that default to 0, while every list stays null until
 * set.
 */
package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;
import java.util.List;

public class CategoryMap implements Serializable {

    private List<CategoryInfo> categoryInfoList;

    private int assessmentRequire;

    /**
     * Boxed Long values, so unboxing a null element into a long throws NullPointerException.
     */
    private List<Long> courseIdList;

    /**
     * An int here, while totalCourseLength below is a String, so comparing the two needs parsing
     * first.
     */
    private int minTotalLength;
    /**
     * Java serialization of this map succeeds only if this list and each of its non-null elements
     * are themselves serializable.
     */
    private List<SaveCourseCategory> saveCourseCategoryList;
    private List<Long> syllabusResIdList;
    private List<String> syllabusResModuleList;

    /**
     * 全部课程数
     */
    private int totalCount;

    /**
     * Kept as text; unlike totalCount, it is not a number in this class.
     */
    private String totalCourseLength;

    public List<CategoryInfo> getCategoryInfoList() {
        return categoryInfoList;
    }

    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public List<Long> getCourseIdList() {
        return courseIdList;
    }

    public int getMinTotalLength() {
        return minTotalLength;
    }

    public List<SaveCourseCategory> getSaveCourseCategoryList() {
        return saveCourseCategoryList;
    }

    public List<Long> getSyllabusResIdList() {
        return syllabusResIdList;
    }

    public List<String> getSyllabusResModuleList() {
        return syllabusResModuleList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getTotalCourseLength() {
        return totalCourseLength;
    }

    public void setCategoryInfoList(List<CategoryInfo> categoryInfoList) {
        this.categoryInfoList = categoryInfoList;
    }

    public void setAssessmentRequire(int assessmentRequire) {
        this.assessmentRequire = assessmentRequire;
    }

    public void setCourseIdList(List<Long> courseIdList) {
        this.courseIdList = courseIdList;
    }

    public void setMinTotalLength(int minTotalLength) {
        this.minTotalLength = minTotalLength;
    }

    public void setSaveCourseCategoryList(List<SaveCourseCategory> saveCourseCategoryList) {
        this.saveCourseCategoryList = saveCourseCategoryList;
    }

    public void setSyllabusResIdList(List<Long> syllabusResIdList) {
        this.syllabusResIdList = syllabusResIdList;
    }

    public void setSyllabusResModuleList(List<String> syllabusResModuleList) {
        this.syllabusResModuleList = syllabusResModuleList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalCourseLength(String totalCourseLength) {
        this.totalCourseLength = totalCourseLength;
    }
}
