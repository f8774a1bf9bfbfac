/*
 * Holds a recommended article's id, title and cover image URL read from JSON, and stores them as
 * an ActiveAndroid row. projectId is a String column with no JSON key; it is filled only through
 * setProjectId.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class RecommendArticle extends Model implements Serializable {
    /**
     * This column is unique with REPLACE on conflict, so saving an article whose id is already
     * stored replaces the existing row instead of adding a second one.
     */
    @Column(name = "recommendArticleId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @JsonProperty("Id")
    private int recommendArticleId;

    @Column
    @JsonProperty("Title")
    private String title;
    /**
     * Bound to the JSON key "ConverImgUrl" exactly as spelled in the annotation.
     */
    @Column
    @JsonProperty("ConverImgUrl")
    private String converImgUrl;
    @Column
    private String projectId;

    public String getConverImgUrl() {
        return converImgUrl;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getRecommendArticleId() {
        return recommendArticleId;
    }

    public String getTitle() {
        return title;
    }

    public void setConverImgUrl(String converImgUrl) {
        this.converImgUrl = converImgUrl;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRecommendArticleId(int recommendArticleId) {
        this.recommendArticleId = recommendArticleId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
