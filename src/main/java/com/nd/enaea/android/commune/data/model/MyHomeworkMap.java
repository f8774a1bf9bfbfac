/*
 * Carries the body of a homework response: a grading flag, a minimum word count, two pairs of
 * assessment counts, a total, and the homework list nested in "dtoList". Jackson fills each field
 * from the key named in its annotation, and the class only stores and returns these values.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 我的作业实体
 */
public class MyHomeworkMap implements Serializable {

    /**
     * The JSON key keeps the "is" prefix, while the accessors are isAutoGrade and setAutoGrade.
     * The field defaults to false when the key is missing.
     */
    @JsonProperty("isAutoGrade")
    private boolean isAutoGrade;

    @JsonProperty("minWordsCount")
    private int minWordsCount;

    /**
     * Each count is an int that stays 0 when its key is absent. With complete 2 and require 3, the
     * getters return exactly 2 and 3, and no method here compares them.
     */
    @JsonProperty("assessmentComplete")
    private int assessmentComplete;

    @JsonProperty("assessmentRequire")
    private int assessmentRequire;

    @JsonProperty("thesisAssessmentComplete")
    private int thesisAssessmentComplete;

    @JsonProperty("thesisAssessmentRequire")
    private int thesisAssessmentRequire;

    @JsonProperty("totalCount")
    private int totalCount;

    /**
     * Holds the wrapper, not the list. Reach the items through
     * getMyHomeworkDtoList().getMyHomeworkLists(), checking each step for null.
     */
    @JsonProperty("dtoList")
    private MyHomeworkDtoList myHomeworkDtoList;

    public int getAssessmentComplete() {
        return assessmentComplete;
    }

    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public int getMinWordsCount() {
        return minWordsCount;
    }

    public MyHomeworkDtoList getMyHomeworkDtoList() {
        return myHomeworkDtoList;
    }

    public int getThesisAssessmentComplete() {
        return thesisAssessmentComplete;
    }

    public int getThesisAssessmentRequire() {
        return thesisAssessmentRequire;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isAutoGrade() {
        return isAutoGrade;
    }

    public void setAssessmentComplete(int assessmentComplete) {
        this.assessmentComplete = assessmentComplete;
    }

    public void setAssessmentRequire(int assessmentRequire) {
        this.assessmentRequire = assessmentRequire;
    }

    public void setAutoGrade(boolean autoGrade) {
        isAutoGrade = autoGrade;
    }

    public void setMinWordsCount(int minWordsCount) {
        this.minWordsCount = minWordsCount;
    }

    public void setMyHomeworkDtoList(MyHomeworkDtoList myHomeworkDtoList) {
        this.myHomeworkDtoList = myHomeworkDtoList;
    }

    public void setThesisAssessmentComplete(int thesisAssessmentComplete) {
        this.thesisAssessmentComplete = thesisAssessmentComplete;
    }

    public void setThesisAssessmentRequire(int thesisAssessmentRequire) {
        this.thesisAssessmentRequire = thesisAssessmentRequire;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
