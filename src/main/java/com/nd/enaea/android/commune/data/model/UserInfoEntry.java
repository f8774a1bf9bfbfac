package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Payload of getAccountSimpleInfo: the user under "map".
 */
public class UserInfoEntry implements Serializable {

    @JsonProperty("map")
    private User user;

    public User getUser() {
        return user;
    }
}
