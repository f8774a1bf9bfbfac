/*
 * One answer choice of an exam question, decoded by Jackson from an element of the
 * ExamOptionDTOList "list" array. It holds the choice's content text, a numeric id, a mark string
 * and an int rank.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ExamOptionDTO implements Serializable {

    @JsonProperty("content")
    private String content;
    @JsonProperty("id")
    private int id;
    @JsonProperty("mark")
    private String mark;
    /**
     * rank is stored as sent; nothing here reorders the choices in the surrounding list by it.
     */
    @JsonProperty("rank")
    private int rank;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public String getMark() {
        return mark;
    }

    public int getRank() {
        return rank;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
