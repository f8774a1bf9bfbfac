/*
 * Reads the "list" key into a list of SchoolLevelForMobileDTO entries. The getter returns that
 * list as held, or null when the key is absent.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class SubjectAndSchoolList implements Serializable {
    @JsonProperty("list")
    private List<SchoolLevelForMobileDTO> list;

    public List<SchoolLevelForMobileDTO> getList() {
        return list;
    }

    public void setList(List<SchoolLevelForMobileDTO> list) {
        this.list = list;
    }
}
