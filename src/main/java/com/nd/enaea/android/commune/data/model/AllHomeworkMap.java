/*
 * Serializable body of the all-homework response, pairing the nested item list with counters read
 * from JSON. Assessments and thesis assessments each come as a completed/required pair, alongside
 * a totalCount. All counters are primitive ints, so a key missing from the response reads as 0
 * rather than null.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Description :全部作业  实体类
 */

public class AllHomeworkMap implements Serializable{
    @JsonProperty("dtoList")
    private AllHomeworkDtoList allHomeworkDtoList;
    /**
     * When turning this pair into a ratio, guard the required count: 0 is what a missing key
     * leaves, and 3 / 0 in int division throws ArithmeticException.
     */
    @JsonProperty("assessmentComplete")
    private int assessmentComplete ;
    @JsonProperty("assessmentRequire")
    private int assessmentRequire ;
    /**
     * Same completed/required pairing as above, for thesis assessments.
     */
    @JsonProperty("thesisAssessmentComplete")
    private int thesisAssessmentComplete ;
    @JsonProperty("thesisAssessmentRequire")
    private int thesisAssessmentRequire ;
    /**
     * Taken from the response as sent; nothing here ties it to the size of the list in dtoList.
     */
    @JsonProperty("totalCount")
    private int totalCount ;

    public AllHomeworkDtoList getAllHomeworkDtoList() {
        return allHomeworkDtoList;
    }

    public int getAssessmentComplete() {
        return assessmentComplete;
    }

    public int getAssessmentRequire() {
        return assessmentRequire;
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

    public void setAllHomeworkDtoList(AllHomeworkDtoList allHomeworkDtoList) {
        this.allHomeworkDtoList = allHomeworkDtoList;
    }

    public void setAssessmentComplete(int assessmentComplete) {
        this.assessmentComplete = assessmentComplete;
    }

    public void setAssessmentRequire(int assessmentRequire) {
        this.assessmentRequire = assessmentRequire;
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
