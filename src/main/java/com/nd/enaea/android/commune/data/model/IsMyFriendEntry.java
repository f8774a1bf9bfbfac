/*
 * Reads a friendship check: the "map" key goes into the nested IsMyFriend class, whose "isFriend"
 * key holds the answer.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

//判断是否是好友
public class IsMyFriendEntry implements Serializable {
    @JsonProperty("map")
    private IsMyFriend IsMyFriend;

    public IsMyFriendEntry.IsMyFriend getIsMyFriend() {
        return IsMyFriend;
    }

    public void setIsMyFriend(IsMyFriendEntry.IsMyFriend isMyFriend) {
        IsMyFriend = isMyFriend;
    }

    public static class IsMyFriend implements Serializable {
        /**
         * Boxed Boolean, so it is null when the key is missing or null, and unboxing it into a
         * boolean then throws a NullPointerException.
         */
        @JsonProperty("isFriend")
        public Boolean isFriend;

        public Boolean isFriend() {
            return isFriend;
        }

        public void setIsFriend(Boolean isFriend) {
            this.isFriend = isFriend;
        }
    }
}
