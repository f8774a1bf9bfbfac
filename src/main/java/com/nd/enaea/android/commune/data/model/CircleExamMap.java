/*
 * Carries a circle's assessment progress as Jackson reads it from JSON: completed and required
 * counts for assessments and courses, a total count, and the exam items inside a
 * CircleExamDtoList. Other keys hold whether the threshold is reached, custom exam text, prompt
 * and grading flags, and minimum word count and attachment size. Every value is a plain field with
 * a getter and setter, and no method here compares the counts with one another.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CircleExamMap implements Serializable {

    /**
     * Numeric keys map to int primitives, so an absent key reads as 0 rather than null.
     */
    @JsonProperty("assessmentComplete")
    private int assessmentComplete;
    @JsonProperty("courseComplete")
    private int courseComplete;
    @JsonProperty("assessmentRequire")
    private int assessmentRequire;
    @JsonProperty("courseRequire")
    private int courseRequire;
    @JsonProperty("totalCount")
    private int totalCount;
    @JsonProperty("dtoList")
    private CircleExamDtoList circleExamDtoList;
    /**
     * Boolean keys map to primitives, so an absent key reads as false.
     */
    @JsonProperty("isReachThreshold")
    private boolean isReachThreshold;
    @JsonProperty("examCustomInfo")
    private String examCustomInfo;
    @JsonProperty("isDefaultPrompt")
    private boolean isDefaultPrompt;
    @JsonProperty("isAutoGrade")
    private boolean isAutoGrade;
    /**
     * Kept as a raw int with no conversion; the value passes through exactly as the server sends
     * it.
     */
    @JsonProperty("minWordsCount")
    private int minWordsCount;
    @JsonProperty("minAttachmentSize")
    private int minAttachmentSize;
    /**
     * isAdv is read as a String, not a boolean, so its getter and setter carry the text exactly as
     * sent.
     */
    @JsonProperty("isAdv")
    private String isAdv;

    public int getAssessmentComplete() {
        return assessmentComplete;
    }

    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public CircleExamDtoList getCircleExamDtoList() {
        return circleExamDtoList;
    }

    public int getCourseComplete() {
        return courseComplete;
    }

    public int getCourseRequire() {
        return courseRequire;
    }

    public String getExamCustomInfo() {
        return examCustomInfo;
    }

    public String getIsAdv() {
        return isAdv;
    }

    public int getMinAttachmentSize() {
        return minAttachmentSize;
    }

    public int getMinWordsCount() {
        return minWordsCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isAutoGrade() {
        return isAutoGrade;
    }

    public boolean isDefaultPrompt() {
        return isDefaultPrompt;
    }

    public boolean isReachThreshold() {
        return isReachThreshold;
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

    public void setCircleExamDtoList(CircleExamDtoList circleExamDtoList) {
        this.circleExamDtoList = circleExamDtoList;
    }

    public void setCourseComplete(int courseComplete) {
        this.courseComplete = courseComplete;
    }

    public void setCourseRequire(int courseRequire) {
        this.courseRequire = courseRequire;
    }

    public void setDefaultPrompt(boolean defaultPrompt) {
        isDefaultPrompt = defaultPrompt;
    }

    public void setExamCustomInfo(String examCustomInfo) {
        this.examCustomInfo = examCustomInfo;
    }

    public void setIsAdv(String adv) {
        isAdv = adv;
    }

    public void setMinAttachmentSize(int minAttachmentSize) {
        this.minAttachmentSize = minAttachmentSize;
    }

    public void setMinWordsCount(int minWordsCount) {
        this.minWordsCount = minWordsCount;
    }

    public void setReachThreshold(boolean reachThreshold) {
        isReachThreshold = reachThreshold;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
