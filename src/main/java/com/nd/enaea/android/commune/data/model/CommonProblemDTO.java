package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One entry of the common questions list: a question and its answer.
 */
public class CommonProblemDTO implements Serializable {

    @JsonProperty("question")
    private String question;
    @JsonProperty("answer")
    private String answer;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }
}
