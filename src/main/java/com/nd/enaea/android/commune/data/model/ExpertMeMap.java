/*
 * Jackson-bound body of a question reply list: a closed count and a total count beside the nested
 * question list, read from the keys closedCount, totalCount and questionList.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 获取问题回复列表的实体
 */

public class ExpertMeMap implements Serializable {
    /**
     * closedCount : 15
     * totalCount : 17
     */


    @JsonProperty("closedCount")
    private int closedCount;
    /**
     * Bound through its annotation to the key questionList, even though its accessors use the
     * longer name.
     */
    @JsonProperty("questionList")
    private ExpertMeQuestionList expertMeQuestionList;
    @JsonProperty("totalCount")
    private int totalCount;

    public int getClosedCount() {
        return closedCount;
    }

    public ExpertMeQuestionList getExpertMeQuestionList() {
        return expertMeQuestionList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setClosedCount(int closedCount) {
        this.closedCount = closedCount;
    }

    public void setExpertMeQuestionList(ExpertMeQuestionList expertMeQuestionList) {
        this.expertMeQuestionList = expertMeQuestionList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
