/*
 * Binds a JSON response whose "map" object holds one "replyTalkId"; callers read it as
 * getReplyTalkMap().getReplyTalkId().
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 章节评论回复主评论
 */

public class ReplyTalkEntry {
    @JsonProperty("map")
    private ReplyTalkMap replyTalkMap;

    public ReplyTalkMap getReplyTalkMap() {
        return replyTalkMap;
    }

    public static class ReplyTalkMap{
        /**
         * Stays 0 if the key is absent; getReplyTalkMap() returns null if "map" itself is absent.
         */
        @JsonProperty("replyTalkId")
        private long replyTalkId;

        public long getReplyTalkId() {
            return replyTalkId;
        }
    }
}
