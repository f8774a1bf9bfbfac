/*
 * Wraps one page of discussion threads as bound from JSON by Jackson: the "dtoList" key fills a
 * nested CircleThreadDtoList, and the other keys fill count and assessment integers and one flag.
 * Values reach the fields through the annotations or the setters and leave unchanged through the
 * getters.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 班级讨论分页的外层数据类
 */

public class CircleThreadMap implements Serializable{
    /**
     * When this object is written with Java serialization, the referenced list object is written
     * too, so it must be Serializable at that moment; a null value needs nothing.
     */
    @JsonProperty("dtoList")
    private CircleThreadDtoList circleThreadDtoList;
    @JsonProperty("totalCount")
    private int totalCount;
    @JsonProperty("allcount")
    private int allcount;
    @JsonProperty("assessmentRequire")
    private int assessmentRequire;
    @JsonProperty("assessmentComplete")
    private int assessmentComplete;
    @JsonProperty("flag")
    private boolean flag;

    public int getAllcount() {
        return allcount;
    }

    public int getAssessmentComplete() {
        return assessmentComplete;
    }

    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public CircleThreadDtoList getCircleThreadDtoList() {
        return circleThreadDtoList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isFlag() {
        return flag;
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

    public void setCircleThreadDtoList(CircleThreadDtoList circleThreadDtoList) {
        this.circleThreadDtoList = circleThreadDtoList;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
