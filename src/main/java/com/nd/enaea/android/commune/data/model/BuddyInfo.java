/*
 * Serializable list of buddies as SimpleUser entries, bound from the JSON "list" key and null if
 * that key is absent.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class BuddyInfo implements Serializable{
    @JsonProperty("list")
    private List<SimpleUser> buddyList;

    public List<SimpleUser> getBuddyList() {
        return buddyList;
    }

    public void setBuddyList(List<SimpleUser> buddyList) {
        this.buddyList = buddyList;
    }
}
