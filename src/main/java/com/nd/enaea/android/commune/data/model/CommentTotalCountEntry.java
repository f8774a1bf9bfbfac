/*
 * Wraps the JSON object found under the key "map" so Jackson can unpack the comment count payload
 * into CommentTotalCountMap.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CommentTotalCountEntry {

    @JsonProperty("map")
    private CommentTotalCountMap commentTotalCountMap;

    public CommentTotalCountMap getCommentTotalCountMap() {
        return commentTotalCountMap;
    }

    public void setCommentTotalCountMap(CommentTotalCountMap commentTotalCountMap) {
        this.commentTotalCountMap = commentTotalCountMap;
    }
}
