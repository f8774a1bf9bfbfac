package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Payload of getUserTypeList: map.userTypeList.list holds the user types.
 */
public class UserTypeEntry implements Serializable {

    @JsonProperty("map")
    private UserTypeMap map;

    /** The "map" object (named like AllProvinceEntry's getter by its callers). */
    public UserTypeMap getProvinceDTOList() {
        return map;
    }

    public static class UserTypeMap implements Serializable {

        @JsonProperty("userTypeList")
        private UserTypeList userTypeList;

        public UserTypeList getUserTypeList() {
            return userTypeList;
        }
    }
}
