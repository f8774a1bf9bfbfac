/*
 * Jackson-bound summary of one resource as returned in a list: ids, title, type, status, cover
 * image, lengths and several score values. Jackson fills the private fields through their
 * @JsonProperty names. Only the cover image and the paper score have setters, so code can change
 * just those two after parsing.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 资源简单信息
 */
public class ResourceSimpleItem implements Serializable {
    /**
     * Kept as a string, like paperScore, while score is parsed as a float, so callers must parse
     * these two themselves.
     */
    @JsonProperty("assessmentScore")
    private String assessmentScore;
    /**
     * A missing numeric key leaves 0 here, and likewise in resourceLength, resourceId and score.
     */
    @JsonProperty("completeLength")
    private long completeLength;
    @JsonProperty("coursePhoto")
    private String coursePhoto;
    @JsonProperty("paperScore")
    private String paperScore;
    @JsonProperty("resourceId")
    private long resourceId;
    @JsonProperty("resourceLength")
    private long resourceLength;
    @JsonProperty("score")
    private float score;
    @JsonProperty("status")
    private String status;
    @JsonProperty("title")
    private String title;
    @JsonProperty("type")
    private String type;

    public String getAssessmentScore() {
        return assessmentScore;
    }

    public long getCompleteLength() {
        return completeLength;
    }

    public String getCoursePhoto() {
        return coursePhoto;
    }

    public String getPaperScore() {
        return paperScore;
    }

    public long getResourceId() {
        return resourceId;
    }

    public long getResourceLength() {
        return resourceLength;
    }

    public float getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setCoursePhoto(String coursePhoto) {
        this.coursePhoto = coursePhoto;
    }

    public void setPaperScore(String paperScore) {
        this.paperScore = paperScore;
    }
}
