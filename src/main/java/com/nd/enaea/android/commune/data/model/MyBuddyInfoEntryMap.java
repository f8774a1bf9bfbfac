/*
 * Wraps the JSON object found under the key "map" and exposes it as a BuddyInfoEntry, so a
 * response shaped {"map": {...}} binds to this one field.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 我的个人信息实体Map
 */
public class MyBuddyInfoEntryMap implements Serializable {

    @JsonProperty("map")
    private BuddyInfoEntry buddyInfo;

    public BuddyInfoEntry getBuddyInfo() {
        return buddyInfo;
    }

    public void setBuddyInfo(BuddyInfoEntry buddyInfo) {
        this.buddyInfo = buddyInfo;
    }
}
