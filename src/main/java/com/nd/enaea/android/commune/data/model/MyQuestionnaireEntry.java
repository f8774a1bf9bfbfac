/*
 * Binds the JSON object under "map" to a MyQuestionnaireMap, which holds the questionnaire address
 * and the answer-first flag. The field is null when the key is absent.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 我的问卷实体
 */
public class MyQuestionnaireEntry {

    @JsonProperty("map")
    private MyQuestionnaireMap myQuestionnaireMap;

    public MyQuestionnaireMap getMyQuestionnaireMap() {
        return myQuestionnaireMap;
    }

    public void setMyQuestionnaireMap(MyQuestionnaireMap myQuestionnaireMap) {
        this.myQuestionnaireMap = myQuestionnaireMap;
    }
}
