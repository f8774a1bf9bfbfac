/*
 * Outer envelope whose "map" object Jackson turns into an AddReplyResult, so the comment response
 * sits two levels down.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AddReplyResultMap {

    @JsonProperty("map")
    private AddReplyResult replyResult;

    public AddReplyResult getReplyResult() {
        return replyResult;
    }
}
