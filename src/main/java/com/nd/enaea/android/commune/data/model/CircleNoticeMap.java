/*
 * Describes one circle notice as Jackson reads it: its id, title, type text, a flag, and whether
 * reading it is forced.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CircleNoticeMap implements Serializable{

    @JsonProperty("circleNoticeId")
    private long circleNoticeId;
    @JsonProperty("title")
    private String title;
    /**
     * type is free text, and no allowed values are checked here.
     */
    @JsonProperty("type")
    private String type;
    @JsonProperty("flag")
    private boolean flag;

    /**
     * circleNoticeForceRead is a primitive, so it reads as false when the key is absent.
     */
    @JsonProperty("circleNoticeForceRead")
    private boolean circleNoticeForceRead;

    public long getCircleNoticeId() {
        return circleNoticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isCircleNoticeForceRead() {
        return circleNoticeForceRead;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setCircleNoticeForceRead(boolean circleNoticeForceRead) {
        this.circleNoticeForceRead = circleNoticeForceRead;
    }

    public void setCircleNoticeId(long circleNoticeId) {
        this.circleNoticeId = circleNoticeId;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object  get;
}
