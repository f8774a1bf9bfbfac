/*
 * Wraps the ExamDigestMap found under the JSON key "map"; the accessors named ExpertMeMap read and
 * write that same field.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ExamDigestEntry {
    @JsonProperty("map")
    private ExamDigestMap map;

    public ExamDigestMap getExpertMeMap() {
        return map;
    }

    public void setExpertMeMap(ExamDigestMap map) {
        this.map = map;
    }
}
