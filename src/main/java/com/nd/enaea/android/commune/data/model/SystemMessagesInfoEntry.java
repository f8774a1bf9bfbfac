/*
 * Top-level holder for a single system-message response. The object under "map" binds to a
 * SystemMessagesInfoMap, which is read through getMessagesInfoMap.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SystemMessagesInfoEntry {

    @JsonProperty("map")
    private SystemMessagesInfoMap messagesInfoMap;

    public SystemMessagesInfoMap getMessagesInfoMap() {
        return messagesInfoMap;
    }

    public void setMessagesInfoMap(SystemMessagesInfoMap messagesInfoMap) {
        this.messagesInfoMap = messagesInfoMap;
    }
}
