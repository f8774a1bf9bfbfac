/*
 * Top-level holder for a system-message list response. The object under the JSON key "map" becomes
 * a SystemMessagesMap, which is read through getCircleThreadMap.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 系统消息
 */

public class SystemMessagesEntry {
    @JsonProperty("map")
    private SystemMessagesMap circleThreadMap;

    public SystemMessagesMap getCircleThreadMap() {
        return circleThreadMap;
    }

    public void setCircleThreadMap(SystemMessagesMap circleThreadMap) {
        this.circleThreadMap = circleThreadMap;
    }
}
