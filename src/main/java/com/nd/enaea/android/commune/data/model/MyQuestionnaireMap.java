/*
 * Holds a questionnaire's "url" string and "answerFirst" flag as parsed by Jackson. The url stays
 * null and the flag stays false when their keys are missing.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 我的问卷实体
 */
public class MyQuestionnaireMap implements Serializable {

    @JsonProperty("url")
    private String url;

    @JsonProperty("answerFirst")
    private boolean answerFirst;

    public String getUrl() {
        return url;
    }

    public boolean isAnswerFirst() {
        return answerFirst;
    }

    public void setAnswerFirst(boolean answerFirst) {
        this.answerFirst = answerFirst;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
