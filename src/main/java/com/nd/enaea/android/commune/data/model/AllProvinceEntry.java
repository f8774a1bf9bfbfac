/*
 * Wraps a province list response: Jackson binds the JSON "list" array to ProvinceDTO objects, and
 * the list stays null if that key is missing.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AllProvinceEntry {

    @JsonProperty("list")
    private List<ProvinceDTO> provinceDTOList;

    public List<ProvinceDTO> getProvinceDTOList() {
        return provinceDTOList;
    }

    public void setProvinceDTOList(List<ProvinceDTO> provinceDTOList) {
        this.provinceDTOList = provinceDTOList;
    }
}
