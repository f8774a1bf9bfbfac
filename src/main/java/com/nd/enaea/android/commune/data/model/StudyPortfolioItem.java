/*
 * Describes one syllabus row of the study portfolio, which Jackson reads from JSON and which is
 * stored as an ActiveAndroid Model row. Most fields carry both a JSON key and a column. userName
 * and circleId are columns set only through their setters, and isExpanded is neither, holding
 * per-object state in memory.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class StudyPortfolioItem extends Model implements Serializable{

    @Column @JsonProperty("isRequired")
    private boolean isRequired;

    @Column @JsonProperty("syllabusType")
    private String syllabusType;

    @Column @JsonProperty("syllabusName")
    private String syllabusName;

    @Column @JsonProperty("weight")
    private int weight;

    @Column @JsonProperty("completeCount")
    private int completeCount;

    @Column @JsonProperty("assessmentScore")
    private String assessmentScore;

    @Column @JsonProperty("totalCount")
    private int totalCount;

    @Column(isJsonText = true) @JsonProperty("resourceSimpleDTOList")
    private ResourceSimpleList resourceSimpleList;

    @Column(name = "userName")
    private String userName;


    /**
     * circleId has a setter but no getter here.
     */
    @Column(name = "circleId")
    private long circleId;


    /**
     * Not saved and not read from JSON, so every loaded or parsed item starts with isExpanded
     * false until setIsExpanded is called.
     */
    private boolean isExpanded;


    public String getAssessmentScore() {
        return assessmentScore;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public ResourceSimpleList getResourceSimpleList() {
        return resourceSimpleList;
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

    public String getUserName() {
        return userName;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public void setSyllabusName(String syllabusName) {
        this.syllabusName = syllabusName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
