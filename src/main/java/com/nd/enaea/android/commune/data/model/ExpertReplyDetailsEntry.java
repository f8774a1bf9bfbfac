/*
 * Outermost wrapper of the reply-details response: Jackson reads the "map" key into an
 * ExpertReplyDetailsMap, which in turn holds the question and its nested list.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

//问答回答详情封装
public class ExpertReplyDetailsEntry implements Serializable {

    @JsonProperty("map")
    private ExpertReplyDetailsMap map;

    public ExpertReplyDetailsMap getMap() {
        return map;
    }

    public void setMap(ExpertReplyDetailsMap map) {
        this.map = map;
    }
}
