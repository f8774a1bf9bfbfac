/*
 * Serves both as a JSON target and as an ActiveAndroid table row for one notice or plan detail.
 * Title, postTime and detail come from JSON keys. noticeAndPlanId, userName and circleId carry
 * only @Column, so no JSON key is pinned to them and they are filled through their setters.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class NoticePlanDetail extends Model implements Serializable {

    /**
     * ID : 1687
     * title : 待生成activity入口
     * postTime : 1429153249000
     * detail : <p>待生成activity入口</p>
     */
    @Column(name = "noticeAndPlanId")
    private long noticeAndPlanId;
    @Column(name = "title")
    @JsonProperty("title")
    private String title;
    /**
     * Kept as a String of epoch milliseconds, like the sample value 1429153249000; nothing in this
     * class converts it to a date.
     */
    @Column(name = "postTime")
    @JsonProperty("postTime")
    private String postTime;
    /**
     * Holds HTML markup exactly as received, such as the paragraph-wrapped text in the sample, and
     * stores it unchanged.
     */
    @Column(name = "detail")
    @JsonProperty("detail")
    private String detail;
    @Column(name = "userName")
    private String userName;
    @Column(name = "circleId")
    private long circleId;

    public long getCircleId() {
        return circleId;
    }

    public String getDetail() {
        return detail;
    }

    public long getNoticeAndPlanId() {
        return noticeAndPlanId;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setNoticeAndPlanId(long noticeAndPlanId) {
        this.noticeAndPlanId = noticeAndPlanId;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
