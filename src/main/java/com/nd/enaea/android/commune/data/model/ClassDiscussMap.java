package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 班级讨论分页的内层类
 */

public class ClassDiscussMap implements Serializable {
    @JsonProperty("allcount")
    private int allcount;
    @JsonProperty("totalCount")
    private int totalCount;
    @JsonProperty("assessmentRequire")
    private int assessmentRequire;
    @JsonProperty("assessmentComplete")
    private int assessmentComplete;
    /**
     * This uses the same dtoList key as CircleThreadMap but is bound to a StudyCenterList here.
     */
    @JsonProperty("dtoList")
    private StudyCenterList studyCenterList;
    @JsonProperty("code")
    private int code;

    /**
     * The parameter order (totalCount, allcount) is the reverse of the field order, and both are
     * int, so swapping them compiles. studyCenterList is not set here and stays null until
     * setStudyCenterList is called. A separate no-arg constructor is declared for JSON binding.
     */
    public ClassDiscussMap(int totalCount, int allcount, int assessmentRequire, int assessmentComplete, int code) {
        this.totalCount = totalCount;
        this.allcount = allcount;
        this.assessmentRequire = assessmentRequire;
        this.assessmentComplete = assessmentComplete;
        this.code = code;
    }

    public ClassDiscussMap() {
    }

    public int getAllcount() {
        return allcount;
    }

    public int getAssessmentComplete() {
        return assessmentComplete;
    }

    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public int getCode() {
        return code;
    }

    public StudyCenterList getStudyCenterList() {
        return studyCenterList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setAllcount(int allcount) {
        this.allcount = allcount;
    }

    public void setAssessmentComplete(int assessmentComplete) {
        this.assessmentComplete = assessmentComplete;
    }

    public void setAssessmentRequire(int assessmentRequire) {
        this.assessmentRequire = assessmentRequire;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setStudyCenterList(StudyCenterList studyCenterList) {
        this.studyCenterList = studyCenterList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
