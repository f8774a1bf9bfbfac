/*
 * Mirrors three levels of JSON nesting for the Wide Live course list. The "map" key holds a
 * WideliveListMap with totalCount and dtoList, and dtoList's "list" key holds LiveCourseShowDTOS
 * items. Only getters exist, so Jackson fills the annotated private fields directly.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Wide Live直播课列表套外层
 */
public class WideliveEntry {

    /**
     * Wide Live直播课列表套第一层
     */
    @JsonProperty("map")
    private WideliveListMap wideliveListMap;

    public WideliveListMap getWideliveListMap() {
        return wideliveListMap;
    }

    public static class WideliveListMap {

        /**
         * Wide Live直播课列表套第二层
         */
        @JsonProperty("dtoList")
        private DtoList dtoList;
        /**
         * 总课程数
         */
        @JsonProperty("totalCount")
        private int totalCount;

        public DtoList getDtoList() {
            return dtoList;
        }

        /**
         * Read from its own key, independent of the list's length, and stays 0 if that key is
         * missing.
         */
        public int getTotalCount() {
            return totalCount;
        }
    }

    public static class DtoList {
        /**
         * Wide Live直播课列表套第三层
         */
        @JsonProperty("list")
        private List<LiveCourseShowDTOS> liveCourseShowDTOList;

        public List<LiveCourseShowDTOS> getLiveCourseShowDTOList() {
            return liveCourseShowDTOList;
        }
    }

}
