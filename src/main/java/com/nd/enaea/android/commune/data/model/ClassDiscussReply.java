/*
 * Holds one reply posted under a discussion thread, bound from JSON by Jackson through
 * @JsonProperty keys on the private fields and exposed through matching getters and setters.
 * Besides its own content, author and permission flags, each reply carries the id, title and user
 * name of its thread. toString gives a labelled one-line summary.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ClassDiscussReply implements Serializable{
    /**
     * The summary covers every field except circleId; it can use fields declared further down
     * because member order does not matter in Java.
     */
    @Override
    public String toString() {
        return "ClassDiscussReply{" +
                "totalCount=" + totalCount +
                ", content='" + content + '\'' +
                ", threadId=" + threadId +
                ", threadTitle='" + threadTitle + '\'' +
                ", canDelete=" + canDelete +
                ", threadUserName='" + threadUserName + '\'' +
                ", userName='" + userName + '\'' +
                ", accountPhotoUrl='" + accountPhotoUrl + '\'' +
                ", canEdit=" + canEdit +
                ", userScreenName='" + userScreenName + '\'' +
                ", postTime='" + postTime + '\'' +
                ", id=" + id +
                '}';
    }

    @JsonProperty("totalCount")
    private int totalCount;
    @JsonProperty("content")
    private String content;
    /**
     * A primitive long, so a missing "threadId" key leaves 0; unlike the Long id of the thread
     * classes, null never appears here or in id below.
     */
    @JsonProperty("threadId")
    private long threadId;
    @JsonProperty("threadTitle")
    private String threadTitle;
    /**
     * Both flags default to false when absent; isCanDelete and isCanEdit give Jackson the property
     * names canDelete and canEdit, matching these keys.
     */
    @JsonProperty("canDelete")
    private boolean canDelete;
    @JsonProperty("threadUserName")
    private String threadUserName;
    @JsonProperty("userName")
    private String userName;
    @JsonProperty("accountPhotoUrl")
    private String accountPhotoUrl;
    @JsonProperty("canEdit")
    private boolean canEdit;
    @JsonProperty("userScreenName")
    private String userScreenName;
    @JsonProperty("postTime")
    private String postTime;
    /**
     * A 0 from a missing key cannot be told apart from a real id of 0.
     */
    @JsonProperty("id")
    private long id;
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

    public long getId() {
        return id;
    }

    public String getPostTime() {
        return postTime;
    }

    public long getThreadId() {
        return threadId;
    }

    public String getThreadTitle() {
        return threadTitle;
    }

    public String getThreadUserName() {
        return threadUserName;
    }

    /**
     * totalCount sits on each reply object, so every element of a list of replies carries its own
     * copy.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserScreenName() {
        return userScreenName;
    }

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
     * Takes a primitive, so passing a null Long here throws NullPointerException on unboxing.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public void setThreadTitle(String threadTitle) {
        this.threadTitle = threadTitle;
    }

    public void setThreadUserName(String threadUserName) {
        this.threadUserName = threadUserName;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserScreenName(String userScreenName) {
        this.userScreenName = userScreenName;
    }
}
