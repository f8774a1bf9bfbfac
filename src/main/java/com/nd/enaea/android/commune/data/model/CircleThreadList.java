/*
 * Holds one discussion-thread record bound from JSON by Jackson: each private field carries a
 * @JsonProperty key, and the public getters and setters expose the same properties. Instances come
 * from the implicit no-argument constructor and are filled field by field, so any key absent from
 * the JSON leaves its field at the Java default. The class is Serializable, and every field is a
 * String, a Long or a primitive.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 班级讨论的主题数据类
 */
public class CircleThreadList implements Serializable{
    @JsonProperty("postTimeInfo")
    private String postTimeInfo;
    /**
     * A boxed Long, so a missing or null "id" key leaves null rather than 0, and unboxing getId()
     * into a long then throws NullPointerException.
     */
    @JsonProperty("id")
    private Long id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    @JsonProperty("type")
    private String type;
    @JsonProperty("accountPhotoUrl")
    private String accountPhotoUrl;
    @JsonProperty("screenName")
    private String screenName;
    @JsonProperty("userName")
    private String userName;
    @JsonProperty("postTime")
    private String postTime;
    /**
     * The primitive counts and flags from here on fall back to 0 or false when their key is
     * absent, so a real zero cannot be told apart from a missing value.
     */
    @JsonProperty("totalCount")
    private int totalCount;
    @JsonProperty("threadCommentCnt")
    private int threadCommentCnt;
    @JsonProperty("threadViewCnt")
    private int threadViewCnt;
    @JsonProperty("canEdit")
    private boolean canEdit;
    @JsonProperty("canDelete")
    private boolean canDelete;
    @JsonProperty("circleId")
    private long circleId;

    public String getAccountPhotoUrl() {
        return accountPhotoUrl;
    }

    public long getCircleId() {
        return circleId;
    }

    public String getContent() {
        return content;
    }

    public Long getId() {
        return id;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getPostTimeInfo() {
        return postTimeInfo;
    }

    public String getScreenName() {
        return screenName;
    }

    public int getThreadCommentCnt() {
        return threadCommentCnt;
    }

    public int getThreadViewCnt() {
        return threadViewCnt;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Jackson derives the property name canDelete from this is-prefixed getter, which matches the
     * annotated key, so serializing writes a single "canDelete" entry rather than two.
     */
    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setAccountPhotoUrl(String accountPhotoUrl) {
        this.accountPhotoUrl = accountPhotoUrl;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Accepts null, which gives the same state as an absent "id" key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public void setPostTimeInfo(String postTimeInfo) {
        this.postTimeInfo = postTimeInfo;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setThreadCommentCnt(int threadCommentCnt) {
        this.threadCommentCnt = threadCommentCnt;
    }

    public void setThreadViewCnt(int threadViewCnt) {
        this.threadViewCnt = threadViewCnt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
