/*
 * Top of the all-homework response: the "map" object becomes an AllHomeworkMap, whose dtoList then
 * holds the item list.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Description :全部作业
 */

public class AllHomeworkEntry {

    @JsonProperty("map")
    private AllHomeworkMap allHomeworkMap;

    public AllHomeworkMap getAllHomeworkMap() {
        return allHomeworkMap;
    }

    public void setAllHomeworkMap(AllHomeworkMap allHomeworkMap) {
        this.allHomeworkMap = allHomeworkMap;
    }


}
