/*
 * Member of a group, parsed from JSON by Jackson and stored as a row through the ActiveAndroid
 * Model base class. Each public field carries a @Column name for the database and a @JsonProperty
 * key for parsing, and the keys match the field names except for userId. circleId is a column
 * without a JSON annotation and is read and written through its accessors.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Description: 群组用户实体
 */
@SuppressWarnings("serial")
public class GroupUser extends Model implements Serializable {

    /**
     * The JSON key is "ID" in capitals while the column is userId, so database queries use userId
     * and parsing uses ID.
     */
    @Column(name = "userId")
    @JsonProperty(value = "ID")
    public long userId;

    @Column(name = "screenName")
    @JsonProperty(value = "screenName")
    public String screenName;

    @Column(name = "username")
    @JsonProperty(value = "username")
    public String username;

    @Column(name = "accountPhotoUrl")
    @JsonProperty(value = "accountPhotoUrl")
    public String accountPhotoUrl;

    @Column(name = "workUnit")
    @JsonProperty(value = "workUnit")
    public String workUnit;

    @Column(name = "mobile")
    @JsonProperty(value = "mobile")
    public String mobile;

    /**
     * Private, unlike the other columns, and without a JSON annotation; it is reached through
     * getCircleId and setCircleId.
     */
    @Column(name = "circleId")
    private long circleId;

    public String getAccountPhotoUrl() {
        return accountPhotoUrl;
    }

    public long getCircleId() {
        return circleId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getScreenName() {
        return screenName;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setAccountPhotoUrl(String accountPhotoUrl) {
        this.accountPhotoUrl = accountPhotoUrl;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }
}
