/*
 * User record that serves both as a Jackson JSON target and as an ActiveAndroid table row, so one
 * object parsed from a response can be saved directly. Most fields are public and also have
 * getters and setters, so code may read or write them either way. Each stored column names itself
 * explicitly, so renaming a Java field does not change the table.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * SimpleUser extends {@link com.activeandroid.Model}
 */

public class SimpleUser extends Model implements Serializable {

    /**
     * Unique column with REPLACE on conflict: saving another user with the same userId overwrites
     * the existing row instead of failing. The JSON key is the upper-case "ID", and this value is
     * separate from the row id that Model keeps.
     */
    @Column(name = "userId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @JsonProperty("ID")
    public long    userId;
    /**
     * The only column without a JSON annotation and the only private one; it is filled through
     * setCircleId or loaded from the table.
     */
    @Column(name = "circleId")
    private long circleId;
	@Column(name = "username")
    /***会长号*/
    @JsonProperty("username")
    public String  username;

    @Column(name = "screenName")
    /***会长名称*/
    @JsonProperty("screenName")
    public String  screenName;
    @Column(name = "mobile")
    @JsonProperty("mobile")
    public String  mobile;
    @Column(name = "workUnit")
    @JsonProperty("workUnit")
    public String  workUnit;
    @Column(name = "isOnline")
    @JsonProperty("isOnline")
    public boolean isOnline;
    @Column(name = "buddyName")
    @JsonProperty("buddyName")
    public String  buddyName;
    @Column(name = "buddyPhotoUrl")
    /***会员头像*/
    @JsonProperty("buddyPhotoUrl")
    public String  buddyPhotoUrl;
    @Column(name = "accountPhotoUrl")
    /***用户头像*/
    @JsonProperty("accountPhotoUrl")
    public String  accountPhotoUrl;

    public String getAccountPhotoUrl() {
        return accountPhotoUrl;
    }

    public String getBuddyName() {
        return buddyName;
    }

    public String getBuddyPhotoUrl() {
        return buddyPhotoUrl;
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

    public boolean isOnline() {
        return isOnline;
    }

    public void setAccountPhotoUrl(final String accountPhotoUrl) {
        this.accountPhotoUrl = accountPhotoUrl;
    }

    public void setBuddyName(final String buddyName) {
        this.buddyName = buddyName;
    }

    public void setBuddyPhotoUrl(final String buddyPhotoUrl) {
        this.buddyPhotoUrl = buddyPhotoUrl;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setIsOnline(final boolean isOnline) {
        this.isOnline = isOnline;
    }

    public void setMobile(final String mobile) {
        this.mobile = mobile;
    }

    public void setScreenName(final String screenName) {
        this.screenName = screenName;
    }

    /**
     * The parameter is named id but sets userId, not Model's row id.
     */
    public void setUserId(final long id) {
        userId = id;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public void setWorkUnit(final String workUnit) {
        this.workUnit = workUnit;
    }
}
