/*
 * Middle layer of the single-message response. The object under "systemMessage" binds to one
 * MessagePushListModel, so a caller reads getMessagesInfoMap().getMessagePushListModel().
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SystemMessagesInfoMap implements Serializable {

    @JsonProperty("systemMessage")
    private MessagePushListModel messagePushListModel;

    public MessagePushListModel getMessagePushListModel() {
        return messagePushListModel;
    }

    public void setMessagePushListModel(MessagePushListModel messagePushListModel) {
        this.messagePushListModel = messagePushListModel;
    }
}
