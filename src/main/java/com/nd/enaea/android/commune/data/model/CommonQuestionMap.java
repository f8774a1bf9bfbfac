/*
 * Holds the question payload from JSON. The nested questionList object and the overall totalCount
 * are read separately, so totalCount is not derived from the list's size.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CommonQuestionMap implements Serializable {

    @JsonProperty("questionList")
    private QuestionListList questionListList;

    @JsonProperty("totalCount")
    private int totalCount;

    public QuestionListList getQuestionListList() {
        return questionListList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setQuestionListList(QuestionListList questionListList) {
        this.questionListList = questionListList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
