/*
 * Middle layer of the reply-details response: the JSON key "questionDetail" is read into an
 * ExpertReplyDetailsQuestion, so the path from the root is map, then questionDetail, then the
 * question's own fields.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

//问答回答详情封装
public class ExpertReplyDetailsMap implements Serializable{
    @JsonProperty("questionDetail")
    private ExpertReplyDetailsQuestion expertReplyDetailsQuestion;

    public ExpertReplyDetailsQuestion getExpertReplyDetailsQuestion() {
        return expertReplyDetailsQuestion;
    }

    public void setExpertReplyDetailsQuestion(ExpertReplyDetailsQuestion expertReplyDetailsQuestion) {
        this.expertReplyDetailsQuestion = expertReplyDetailsQuestion;
    }
}
