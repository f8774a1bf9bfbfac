/*
 * Binds a "list" array of CommonProblemDTO items; the list is null rather than empty when the key
 * is missing.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class QuestionListList {

    @JsonProperty("list")
    private List<CommonProblemDTO> commonProblems;

    public List<CommonProblemDTO> getCommonProblems() {
        return commonProblems;
    }

    public void setCommonProblems(List<CommonProblemDTO> commonProblems) {
        this.commonProblems = commonProblems;
    }
}
