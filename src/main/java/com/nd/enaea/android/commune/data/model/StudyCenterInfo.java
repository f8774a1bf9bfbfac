/*
 * Holds the body found under "map" in a study-center response: two assessment counts, a required
 * flag, a total count, and a nested StudyCenterList built from the "dtoList" key. Jackson fills
 * the fields through their @JsonProperty names; the accessors only read and write them.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class StudyCenterInfo implements Serializable{
    @JsonProperty("assessmentComplete")
    private int assessmentComplete;
    @JsonProperty("assessmentRequire")
    private int assessmentRequire;
    /**
     * The nested object under "dtoList" is itself a wrapper whose "list" key carries the course
     * entries. It is null if the key is missing.
     */
    @JsonProperty("dtoList")
    private StudyCenterList studyCenterList;
    @JsonProperty("isRequired")
    private boolean isRequired;
    @JsonProperty("totalCount")
    private int totalCount;


    public int getAssessmentComplete() {
        return assessmentComplete;
    }

    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public StudyCenterList getStudyCenterList() {
        return studyCenterList;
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

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public void setStudyCenterList(StudyCenterList studyCenterList) {
        this.studyCenterList = studyCenterList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
