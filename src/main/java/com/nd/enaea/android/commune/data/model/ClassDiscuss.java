/*
 * Carries one discussion thread built in code rather than from JSON: it has no Jackson annotations
 * and only a fourteen-argument constructor, so each instance must be created by a caller that
 * already holds the values, then adjusted through setters. toString prints a labelled summary, and
 * the getters return each field unchanged. Its property names are the same as those of the
 * JSON-bound thread class, so values can be copied across getter by setter.
 */
package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

/**
 * 讨论区数据类
 */
public class ClassDiscuss implements Serializable {

    /**
     * The summary leaves out type, postTimeInfo and circleId, so two instances that differ only
     * there print the same text.
     */
    @Override
    public String toString() {
        return "ClassDiscuss{" +
                "content='" + content + '\'' +
                ", id=" + id +
                ", totalCount=" + totalCount +
                ", title='" + title + '\'' +
                ", canDelete=" + canDelete +
                ", canEdit=" + canEdit +
                ", screenName='" + screenName + '\'' +
                ", threadViewCnt=" + threadViewCnt +
                ", userName='" + userName + '\'' +
                ", threadCommentCnt=" + threadCommentCnt +
                ", accountPhotoUrl='" + accountPhotoUrl + '\'' +
                ", postTime='" + postTime + '\'' +
                '}';
    }

    /**
     * The parameters follow a different order than the fields, and canDelete and canEdit are
     * adjacent booleans, so swapping same-typed arguments compiles without complaint. type is not
     * a parameter and stays null until setType is called. Because no no-argument constructor is
     * declared, new ClassDiscuss() does not compile, and a JSON mapper cannot create it without
     * extra configuration.
     */
    public ClassDiscuss(String content, Long id, int totalCount, String title, boolean canDelete, boolean canEdit, String screenName, int threadViewCnt, String userName, int threadCommentCnt, String accountPhotoUrl, String postTime, String postTimeInfo, long circleId) {
        this.content = content;
        this.id = id;
        this.totalCount = totalCount;
        this.title = title;
        this.canDelete = canDelete;
        this.canEdit = canEdit;
        this.screenName = screenName;
        this.threadViewCnt = threadViewCnt;
        this.userName = userName;
        this.threadCommentCnt = threadCommentCnt;
        this.accountPhotoUrl = accountPhotoUrl;
        this.postTime = postTime;
        this.postTimeInfo = postTimeInfo;
        this.circleId = circleId;
    }

    private String content;
    /**
     * Boxed, so the constructor accepts null here and getId then returns null.
     */
    private Long id;
    private int totalCount;
    private String title;
    /**
     * Only reachable through setType; the constructor never assigns it.
     */
    private String type;
    private boolean canDelete;
    private boolean canEdit;
    private String screenName;
    private int threadViewCnt;
    private String userName;
    private int threadCommentCnt;
    private String accountPhotoUrl;
    private String postTime;
    private String postTimeInfo;
    /**
     * A primitive long, so unlike id it is never null; passing a null Long for the constructor's
     * long parameter throws on unboxing.
     */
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
