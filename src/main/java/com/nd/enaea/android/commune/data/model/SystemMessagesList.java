/*
 * Innermost layer of the message list response, holding the MessagePushListModel items parsed from
 * the JSON array under "list".
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SystemMessagesList {
    @JsonProperty("list")
    private List<MessagePushListModel> list;

    public List<MessagePushListModel> getList() {
        return list;
    }

    public void setList(List<MessagePushListModel> list) {
        this.list = list;
    }
}
