package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The subjects of one school level, under "list".
 */
public class SubjectDTOList implements Serializable {

    @JsonProperty("list")
    private List<SubjectDTO> list;

    public List<SubjectDTO> getList() {
        return list;
    }
}
