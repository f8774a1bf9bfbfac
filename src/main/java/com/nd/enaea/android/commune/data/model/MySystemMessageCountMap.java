/*
 * Jackson reads the outer "map" object into the nested DTO, whose single int holds the unread
 * system message count.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Payload of getUnreadMySystemMessageCount: Data.map.unReadCount.
 */
public class MySystemMessageCountMap implements Serializable {

    @JsonProperty("map")
    private MySystemMessageCountDTO mySystemMessageCountDTO;

    public MySystemMessageCountDTO getMySystemMessageCountDTO() {
        return mySystemMessageCountDTO;
    }

    public static class MySystemMessageCountDTO implements Serializable {

        /**
         * Stays 0 when the key is missing, so absence reads as nothing unread.
         */
        @JsonProperty("unReadCount")
        private int unReadCount;

        public int getUnReadCount() {
            return unReadCount;
        }
    }
}
