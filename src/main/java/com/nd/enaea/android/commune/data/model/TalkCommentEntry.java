/*
 * Maps a comment-list response for one talk, nested as map, then replyList, then list, with
 * totalCount beside the list. Each comment can also be stored as a row through ActiveAndroid.
 * Jackson writes the private annotated fields directly, so the read-only wrapper classes need no
 * setters. Callers walk getTalkCommentMap().getTalkCommentList().getTalkComments(), and any layer
 * missing from the JSON is null.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TalkCommentEntry {

    @JsonProperty("map")
    private TalkCommentMap talkCommentMap;

    public TalkCommentMap getTalkCommentMap() {
        return talkCommentMap;
    }

    public static class TalkCommentList {

        @JsonProperty("list")
        private List<TalkComment> talkComments;

        public List<TalkComment> getTalkComments() {
            return talkComments;
        }
    }

    public static class TalkCommentMap {

        @JsonProperty("replyList")
        private TalkCommentList talkCommentList;
        /**
         * Taken from the response as given and kept apart from the list, so it can differ from the
         * list's size; it is 0 when the key is missing.
         */
        @JsonProperty("totalCount")
        private int totalCount;

        public TalkCommentList getTalkCommentList() {
            return talkCommentList;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }

    public static class TalkComment extends Model {

        @Column
        @JsonProperty("accountPhotoUrl")
        private String accountPhotoUrl;
        /**
         * 评论id
         */
        @Column
        @JsonProperty("id")
        private long commentId;
        @Column
        @JsonProperty("content")
        private String content;
        @Column
        @JsonProperty("screenName")
        private String replyScreenName;
        @Column
        @JsonProperty("replyTime")
        private String replyTime;
        /**
         * Kept as the raw string from the response; no values are checked here.
         */
        @Column
        @JsonProperty("replyType")
        private String replyType;
        @Column
        @JsonProperty("userName")
        private String replyUserName;

        /**
         * 说说id
         */
        @Column
        @JsonProperty("talkId")
        private long talkId;
        @Column
        @JsonProperty("targetScreenName")
        private String targetScreenName;
        @Column
        @JsonProperty("targetUserName")
        private String targetUserName;

        /**
         * Has no JSON key, so it stays null after parsing until setUserId is called. It is stored
         * in the column named userId, and it is the only field in this class with a setter.
         */
        @Column(name = "userId")
        private String userId;

        public String getAccountPhotoUrl() {
            return accountPhotoUrl;
        }

        public long getCommentId() {
            return commentId;
        }

        public String getContent() {
            return content;
        }

        public String getReplyScreenName() {
            return replyScreenName;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public String getReplyType() {
            return replyType;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public long getTalkId() {
            return talkId;
        }

        public String getTargetScreenName() {
            return targetScreenName;
        }

        public String getTargetUserName() {
            return targetUserName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
