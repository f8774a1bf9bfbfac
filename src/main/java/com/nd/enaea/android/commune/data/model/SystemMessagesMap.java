/*
 * Middle layer of the message list response. It pairs the messages under "systemMessageList" with
 * the "totalCount" number, and callers reach the items through getSystemMessagesList().getList().
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SystemMessagesMap implements Serializable {

    @JsonProperty("systemMessageList")
    private SystemMessagesList systemMessagesList;
    /**
     * Primitive int, so a missing key leaves 0; nothing here ties it to the size of the held list.
     */
    @JsonProperty("totalCount")
    private int totalCount;

    public SystemMessagesList getSystemMessagesList() {
        return systemMessagesList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setSystemMessagesList(SystemMessagesList systemMessagesList) {
        this.systemMessagesList = systemMessagesList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
