/*
 * Reads the "list" key of questionCloselyList into a List of ExpertReplyDetailsBean. The list is
 * null if the key is missing and empty if the JSON array is empty.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

//问答回答详情封装
public class ExpertReplyDetailsQuestionCloselyList implements Serializable {
    @JsonProperty("list")
    private List<ExpertReplyDetailsBean> list;

    public List<ExpertReplyDetailsBean> getList() {
        return list;
    }

    public void setList(List<ExpertReplyDetailsBean> list) {
        this.list = list;
    }
}
