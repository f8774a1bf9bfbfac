/*
 * Thin Jackson wrapper that unpacks the JSON key "list" into reply items. The list stays null
 * until it is bound or set.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 问题列表
 */

public class ExpertMeQuestionList implements Serializable {

    @JsonProperty("list")
    private List<ExpertMeBean> list;

    public List<ExpertMeBean> getList() {
        return list;
    }

    public void setList(List<ExpertMeBean> list) {
        this.list = list;
    }
}
