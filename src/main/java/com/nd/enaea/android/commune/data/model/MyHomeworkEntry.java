/*
 * Binds the JSON object under "map" to a MyHomeworkMap, the outer layer of a homework response.
 * The field is null when that key is absent.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 我的作业实体Map
 */
public class MyHomeworkEntry {

    @JsonProperty("map")
    private MyHomeworkMap myHomeworkMap;

    public MyHomeworkMap getMyHomeworkMap() {
        return myHomeworkMap;
    }

    public void setMyHomeworkMap(MyHomeworkMap myHomeworkMap) {
        this.myHomeworkMap = myHomeworkMap;
    }
}
