/*
 * Wraps the list of course resource ids read from the JSON key "list". The getter hands back the
 * stored list itself, so a caller's changes show through.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 课程列表
 */
public class SyllabusIdList implements Serializable{

    /**
     * Stays null until it is set or deserialized; an empty JSON array gives an empty list instead.
     */
    @JsonProperty("list")
    private List<Long> syllabusResIdList;

    public List<Long> getSyllabusResIdList() {
        return syllabusResIdList;
    }

    public void setSyllabusResIdList(List<Long> syllabusResIdList) {
        this.syllabusResIdList = syllabusResIdList;
    }

}
