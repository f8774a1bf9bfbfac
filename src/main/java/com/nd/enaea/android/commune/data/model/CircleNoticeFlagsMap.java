/*
 * Holds three unread flags read from JSON: one each for notices, training plans and briefings, as
 * the field comments label them.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CircleNoticeFlagsMap implements Serializable {

    //news 公告
    @JsonProperty("isNoticeUnRead")
    private boolean isNoticeUnRead;
    //plan 研修计划
    @JsonProperty("isPlanUnRead")
    private boolean isPlanUnRead;
    //brief 研修简报
    @JsonProperty("isBriefUnRead")
    private boolean isBriefUnRead;

    /**
     * Each flag is a primitive, so a section whose key is missing from the JSON reads as false,
     * meaning not unread.
     */
    public boolean isBriefUnRead() {
        return isBriefUnRead;
    }

    public boolean isNoticeUnRead() {
        return isNoticeUnRead;
    }

    public boolean isPlanUnRead() {
        return isPlanUnRead;
    }

    public void setBriefUnRead(boolean briefUnRead) {
        isBriefUnRead = briefUnRead;
    }

    public void setNoticeUnRead(boolean noticeUnRead) {
        isNoticeUnRead = noticeUnRead;
    }

    public void setPlanUnRead(boolean planUnRead) {
        isPlanUnRead = planUnRead;
    }
}
