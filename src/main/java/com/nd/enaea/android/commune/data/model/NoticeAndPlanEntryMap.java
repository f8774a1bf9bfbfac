/*
 * Binds a paged notice-and-plan response in three levels. The "map" object becomes
 * NoticeAndPlanEntryList, its "dtoList" becomes NoticeAndPlanEntry, and that object's "list"
 * becomes the NoticeAndPlan items. Jackson matches each level by its @JsonProperty value, so
 * renaming a Java field is harmless but changing an annotation value stops that level from
 * binding.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class NoticeAndPlanEntryMap implements Serializable {

    /**
     * map : {"dtoList":{"list":[{"ID":1687,"title":"待生成activity入口","postTime":"1429153249000","unreadNum":0}],"totalCount":3}}
     */
    @JsonProperty("map")
    private NoticeAndPlanEntryList noticeAndPlanEntryList;

    public NoticeAndPlanEntryList getNoticeAndPlanEntryList() {
        return noticeAndPlanEntryList;
    }

    public void setNoticeAndPlanEntryList(NoticeAndPlanEntryList noticeAndPlanEntryList) {
        this.noticeAndPlanEntryList = noticeAndPlanEntryList;
    }

    /**
     * Holds only the item list, which is null rather than empty when the "list" key is missing.
     */
    public static class NoticeAndPlanEntry implements Serializable {

        @JsonProperty("list")
        private List<NoticeAndPlan> noticeAndPlanList;

        public List<NoticeAndPlan> getNoticeAndPlanList() {
            return noticeAndPlanList;
        }

        public void setNoticeAndPlanList(List<NoticeAndPlan> noticeAndPlanList) {
            this.noticeAndPlanList = noticeAndPlanList;
        }
    }

    public static class NoticeAndPlanEntryList implements Serializable {
        @JsonProperty("dtoList")
        private NoticeAndPlanEntry NoticeAndPlanEntry;
        /**
         * Read from a "totalCount" key at the same level as "dtoList"; when that key is absent it
         * keeps the int default 0.
         */
        @JsonProperty("totalCount")
        private int totalCount;

        public NoticeAndPlanEntry getNoticeAndPlanEntry() {
            return NoticeAndPlanEntry;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setNoticeAndPlanEntry(NoticeAndPlanEntry noticeAndPlanEntry) {
            NoticeAndPlanEntry = noticeAndPlanEntry;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
