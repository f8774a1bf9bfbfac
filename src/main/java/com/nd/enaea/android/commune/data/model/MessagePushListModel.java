/*
 * Represents one pushed message entry read by Jackson: its title and content, publish date, read
 * and enabled flags, scope, user and screen names, and two push-target flags. A totalCount is
 * carried on the same object. The accessors expose each field unchanged, and toString lists all
 * thirteen.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MessagePushListModel implements Serializable {

    /**
     * id, id_org and the Boolean flags use wrapper types, so a missing or null key stays null.
     * Unboxing them into long or boolean without a check throws NullPointerException.
     */
    @JsonProperty("id")
    private Long id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    @JsonProperty("id_org")
    private Long id_org;
    /**
     * Kept as the raw string from JSON; no date parsing happens in this class.
     */
    @JsonProperty("publishDate")
    private String publishDate;
    @JsonProperty("enabled")
    private Boolean enabled;
    @JsonProperty("readed")
    private Boolean readed;
    @JsonProperty("scopeType")
    private String scopeType;
    @JsonProperty("userName")
    private String userName;
    @JsonProperty("screenName")
    private String screenName;
    /**
     * The JSON key is "isPushToClient", while the accessors are getPushToClient and
     * setPushToClient. The same pattern applies to "isOnlyPushToManager". The field annotation is
     * what ties each key to its field.
     */
    @JsonProperty("isPushToClient")
    private Boolean isPushToClient;
    @JsonProperty("isOnlyPushToManager")
    private Boolean isOnlyPushToManager;
    /**
     * A primitive int, so unlike the wrapper fields above it reads 0 when the key is absent.
     */
    @JsonProperty("totalCount")
    private int totalCount;


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getId_org() {
        return id_org;
    }

    public void setId_org(Long id_org) {
        this.id_org = id_org;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getReaded() {
        return readed;
    }

    public void setReaded(Boolean readed) {
        this.readed = readed;
    }

    public String getScopeType() {
        return scopeType;
    }

    public void setScopeType(String scopeType) {
        this.scopeType = scopeType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Returns the wrapper as stored, so the result can be null.
     */
    public Boolean getPushToClient() {
        return isPushToClient;
    }

    public void setPushToClient(Boolean pushToClient) {
        isPushToClient = pushToClient;
    }

    public Boolean getOnlyPushToManager() {
        return isOnlyPushToManager;
    }

    public void setOnlyPushToManager(Boolean onlyPushToManager) {
        isOnlyPushToManager = onlyPushToManager;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "MessagePushListModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", id_org=" + id_org +
                ", publishDate='" + publishDate + '\'' +
                ", enabled=" + enabled +
                ", readed=" + readed +
                ", scopeType='" + scopeType + '\'' +
                ", userName='" + userName + '\'' +
                ", screenName='" + screenName + '\'' +
                ", isPushToClient=" + isPushToClient +
                ", isOnlyPushToManager=" + isOnlyPushToManager +
                ", totalCount=" + totalCount +
                '}';
    }
}
