/*
 * Stores a circle's notice or plan item in the ActiveAndroid table "NoticeAndPlan" after Jackson
 * parses it from JSON. The annotated fields come from the response. userName, type and circleId
 * are columns with no JSON key, so parsing leaves them at their defaults until their setters are
 * called. All methods are plain accessors.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 圈子计划通知
 */
@Table(name = "NoticeAndPlan")
public class NoticeAndPlan extends Model implements Serializable {
    /**
     * Two ids come from distinct keys: "ID" binds to this long and lower-case "id" binds to the
     * String below, since Jackson matches keys case-sensitively by default.
     */
    @Column(name = "noticeAndPlanId")
    @JsonProperty("ID")
    private long noticeAndPlanId;

    @Column(name = "noticeAndPlanId2")
    @JsonProperty("id")
    private String noticeAndPlanId2;

    @Column(name = "title")
    @JsonProperty("title")
    private String title;

    @Column(name = "postTime")
    @JsonProperty("postTime")
    private String postTime;

    @Column(name = "status")
    @JsonProperty("status")
    private long status;

    @Column(name = "hasAttachment")
    @JsonProperty("hasAttachment")
    private boolean hasAttachment;

    @Column(name = "canEdit")
    @JsonProperty("canEdit")
    private boolean canEdit;

    @Column(name = "tag")
    @JsonProperty("tag")
    private String tag;

    @Column(name = "userName")
    private String userName;

    /**
     * The field is named type but the column is "noticePlanType", so database queries must use the
     * column name. Parsing leaves the field null.
     */
    @Column(name = "noticePlanType")
    private String type;    //通知和计划类型

    /**
     * circleId stays 0 until setCircleId is called, since no JSON key fills it.
     */
    @Column(name = "circleId")
    private long circleId;


    public long getCircleId() {
        return circleId;
    }

    public long getNoticeAndPlanId() {
        return noticeAndPlanId;
    }

    public String getNoticeAndPlanId2() {
        return noticeAndPlanId2;
    }

    public String getPostTime() {
        return postTime;
    }

    public long getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isHasAttachment() {
        return hasAttachment;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public void setNoticeAndPlanId(long noticeAndPlanId) {
        this.noticeAndPlanId = noticeAndPlanId;
    }

    public void setNoticeAndPlanId2(String noticeAndPlanId2) {
        this.noticeAndPlanId2 = noticeAndPlanId2;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public void setStatus(long status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
