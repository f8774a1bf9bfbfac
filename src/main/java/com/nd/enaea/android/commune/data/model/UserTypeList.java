/*
 * Jackson model for the object at map.userTypeList in the user type reply; its "list" array is
 * read into CareerDTO entries.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The user types, under "list".
 */
public class UserTypeList implements Serializable {

    @JsonProperty("list")
    private List<CareerDTO> list;

    public List<CareerDTO> getList() {
        return list;
    }
}
