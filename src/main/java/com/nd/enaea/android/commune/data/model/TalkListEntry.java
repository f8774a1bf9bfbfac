/*
 * Maps a talk-list response nested as map, then talkList, then list, with totalCount beside the
 * list. Each TalkItem is both an ActiveAndroid Model, so it can be stored as a row, and
 * Serializable, so it can be passed whole. Callers walk
 * getTalkListMap().getTalkList().getTalkItemList(). Reply count, like flag, like count and userId
 * are the only values that can be changed after parsing.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class TalkListEntry {

    @JsonProperty("map")
    private TalkListMap talkListMap;

    public TalkListMap getTalkListMap() {
        return talkListMap;
    }

    public static class TalkList {

        @JsonProperty("list")
        private List<TalkItem> talkItemList;

        public List<TalkItem> getTalkItemList() {
            return talkItemList;
        }
    }

    public static class TalkListMap {

        @JsonProperty("talkList")
        private TalkList talkList;
        /**
         * Read from the response and not derived from the list, so it can differ from the list's
         * size; it is 0 when missing.
         */
        @JsonProperty("totalCount")
        private int totalCount;

        public TalkList getTalkList() {
            return talkList;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }

    public static class TalkItem extends Model implements Serializable {

        @Column
        @JsonProperty("accountPhotoUrl")
        private String accountPhotoUrl;
        @Column
        @JsonProperty("content")
        private String content;
        /**
         * Bound from the JSON key "isUp" and read and written through isUp() and setUp(); a
         * missing key leaves false.
         */
        @Column
        @JsonProperty("isUp")
        private boolean isUp;
        @Column
        @JsonProperty("publishTime")
        private String publishTime;
        /**
         * Primitive int, so a missing key gives 0.
         */
        @Column
        @JsonProperty("replyNum")
        private int replyNum;
        @Column
        @JsonProperty("screenName")
        private String screenName;
        /**
         * 说说id
         */
        @Column
        @JsonProperty("id")
        private long talkId;
        @Column
        @JsonProperty("upNum")
        private int upNum;
        @Column
        @JsonProperty("userName")
        private String userName;

        /**
         * Not in the JSON; it is null until setUserId is called and is stored in the column named
         * userId.
         */
        @Column(name = "userId")
        private String userId;

        public String getAccountPhotoUrl() {
            return accountPhotoUrl;
        }

        public String getContent() {
            return content;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public String getScreenName() {
            return screenName;
        }

        public long getTalkId() {
            return talkId;
        }

        public int getUpNum() {
            return upNum;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isUp() {
            return isUp;
        }

        /**
         * These setters change only this object; a stored row changes only when the item is saved
         * again through Model.
         */
        public void setReplyNum(int replyNum) {
            this.replyNum = replyNum;
        }

        public void setUp(boolean up) {
            isUp = up;
        }

        public void setUpNum(int upNum) {
            this.upNum = upNum;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
