/*
 * Wraps the ExamMap under the JSON key "map"; getExpertMeMap and setExpertMeMap reach that field.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ExamEntry {
    @JsonProperty("map")
    private ExamMap map;

    public ExamMap getExpertMeMap() {
        return map;
    }

    public void setExpertMeMap(ExamMap map) {
        this.map = map;
    }
}
