/*
 * Binds the JSON array under "list" to EHomeworkForAPPDTO items. MyHomeworkMap nests this wrapper
 * under "dtoList", so homework entries arrive as map.dtoList.list.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 我的作业列表实体
 */
public class MyHomeworkDtoList implements Serializable {

    @JsonProperty("list")
    private List<EHomeworkForAPPDTO> myHomeworkLists;

    public List<EHomeworkForAPPDTO> getMyHomeworkLists() {
        return myHomeworkLists;
    }

    public void setMyHomeworkLists(List<EHomeworkForAPPDTO> myHomeworkLists) {
        this.myHomeworkLists = myHomeworkLists;
    }
}
