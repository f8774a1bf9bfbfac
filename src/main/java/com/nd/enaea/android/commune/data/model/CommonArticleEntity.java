/*
 * Holds one page of articles parsed from JSON. The list sits under the capitalised key "Items" and
 * the overall count under "TotalCount", so both keys must match exactly.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class CommonArticleEntity implements Serializable {

    /**
     * Stays null when the JSON has no Items key. An empty JSON array gives an empty list instead.
     */
    @JsonProperty("Items")
    private List<CommonArticle> commonArticles;

    @JsonProperty("TotalCount")
    private int totalCount;

    public List<CommonArticle> getCommonArticles() {
        return commonArticles;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCommonArticles(List<CommonArticle> commonArticles) {
        this.commonArticles = commonArticles;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
