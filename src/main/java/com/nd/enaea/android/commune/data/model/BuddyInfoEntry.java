/*
 * Buddy-list response: the "buddyList" object becomes a BuddyInfo whose own "list" holds the
 * users, next to a totalCount at the top level.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class BuddyInfoEntry implements Serializable {
    /**
     * The field shares its type's name; the setter assigns it without this, because the parameter
     * differs only in case.
     */
    @JsonProperty("buddyList")
    private BuddyInfo        BuddyInfo;
    @JsonProperty("totalCount")
    private int              totalCount;

    public BuddyInfo getBuddyInfo() {
        return BuddyInfo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setBuddyInfo(BuddyInfo buddyInfo) {
        BuddyInfo = buddyInfo;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
