package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The number of comments, under "totalCount".
 */
public class CommentTotalCountMap {

    @JsonProperty("totalCount")
    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }
}
