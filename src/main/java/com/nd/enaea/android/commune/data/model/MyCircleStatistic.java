/*
 * Holds one row of circle statistics for a syllabus package. Jackson fills the annotated fields
 * from a JSON object with matching keys, and ActiveAndroid maps the same fields to columns of the
 * same names, so one object serves both as the parsed response and as the stored row. The fields
 * are plain state behind getters and setters, and no method checks or derives a value.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 圈子的统计信息（包括圈子总的统计信息）如必修任务，课程情况，活跃度等
 */
public class MyCircleStatistic extends Model implements Serializable{
    @Column(name = "syllabusId")
    @JsonProperty("syllabusId")
    private long syllabusId;    //课程包ID

    @Column(name = "syllabusName")
    @JsonProperty("syllabusName")
    private String syllabusName;    //课程包名称

    @Column(name = "syllabusType")
    @JsonProperty("syllabusType")
    private String syllabusType;    //课程包类型

    @Column(name = "isRequired")
    @JsonProperty("isRequired")
    private boolean isRequired; //是否为必修

    /**
     * totalCount and usedCount are stored as given and never compared here. With totalCount 10 and
     * usedCount 4, a caller gets 10 and 4 back and must compute 40% itself, and must handle
     * totalCount 0 before dividing.
     */
    @Column(name = "totalCount")
    @JsonProperty("totalCount")
    private int totalCount; //课程包内课程数量

    @Column(name = "usedCount")
    @JsonProperty("usedCount")
    private int usedCount;  //课程包内课程已学习数量或作业完成数量

    /**
     * Kept as a String rather than a number, so the score comes back exactly as the JSON text gave
     * it, and any arithmetic needs parsing first.
     */
    @Column(name = "activityScore")
    @JsonProperty("activityScore")
    private String activityScore; //活跃度

    @Column(name = "isSelectByCourseModule")
    @JsonProperty("isSelectByCourseModule")
    private boolean isSelectByCourseModule; //是否按课程包分析

    @Column(name = "isAllShow")
    @JsonProperty("isAllShow")
    private boolean isAllShow;  //所有统计

    @Column(name = "userName")
    private String userName;



    public String getActivityScore() {
        return activityScore;
    }

    public long getSyllabusId() {
        return syllabusId;
    }

    public String getSyllabusName() {
        return syllabusName;
    }

    public String getSyllabusType() {
        return syllabusType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public boolean isAllShow() {
        return isAllShow;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public boolean isSelectByCourseModule() {
        return isSelectByCourseModule;
    }

    public void setActivityScore(String activityScore) {
        this.activityScore = activityScore;
    }

    public void setAllShow(boolean allShow) {
        isAllShow = allShow;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public void setSelectByCourseModule(boolean selectByCourseModule) {
        isSelectByCourseModule = selectByCourseModule;
    }

    public void setSyllabusId(long syllabusId) {
        this.syllabusId = syllabusId;
    }

    public void setSyllabusName(String syllabusName) {
        this.syllabusName = syllabusName;
    }

    public void setSyllabusType(String syllabusType) {
        this.syllabusType = syllabusType;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    @Override
    public String toString() {
        return "MyCircleStatistic{" +
                "syllabusId=" + syllabusId +
                ", syllabusName='" + syllabusName + '\'' +
                ", syllabusType='" + syllabusType + '\'' +
                ", isRequired=" + isRequired +
                ", totalCount=" + totalCount +
                ", usedCount=" + usedCount +
                ", activityScore='" + activityScore + '\'' +
                ", isSelectByCourseModule=" + isSelectByCourseModule +
                ", isAllShow=" + isAllShow +
                '}';
    }
}
