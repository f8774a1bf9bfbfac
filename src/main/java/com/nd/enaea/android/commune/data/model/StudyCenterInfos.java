/*
 * Mirrors StudyCenterInfo, but reads a single StudyCenterForMobile from the key "dto" instead of a
 * list. It keeps the same assessment counts, required flag and total count alongside that entry.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class StudyCenterInfos implements Serializable{
    @JsonProperty("assessmentComplete")
    private int assessmentComplete;
    @JsonProperty("assessmentRequire")
    private int assessmentRequire;
    /**
     * The field is named studyCenterList yet holds one entry, and getStudyCenterList returns that
     * single object.
     */
    @JsonProperty("dto")
    private StudyCenterForMobile studyCenterList;
    @JsonProperty("isRequired")
    private boolean isRequired;
    @JsonProperty("totalCount")
    private int totalCount;

    /**
     * A void method, not a constructor, even though it shares a type's name. It is the only method
     * that assigns the "dto" entry, since there is no setStudyCenterList.
     */
    public void StudyCenterForMobile(StudyCenterForMobile studyCenterList) {
        this.studyCenterList = studyCenterList;
    }

    public int getAssessmentComplete() {
        return assessmentComplete;
    }

    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public StudyCenterForMobile getStudyCenterList() {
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


    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
