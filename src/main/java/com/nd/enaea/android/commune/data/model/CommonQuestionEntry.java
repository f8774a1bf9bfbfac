/*
 * Unwraps the JSON object under the key "map" into a CommonQuestionMap, which carries the question
 * list and its count.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CommonQuestionEntry {

    @JsonProperty("map")
    private CommonQuestionMap map;

    public CommonQuestionMap getMap() {
        return map;
    }

    public void setMap(CommonQuestionMap map) {
        this.map = map;
    }

}
