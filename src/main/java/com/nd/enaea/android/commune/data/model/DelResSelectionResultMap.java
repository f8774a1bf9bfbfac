/*
 * Wraps a response whose map object carries the isReach result by binding it to a
 * DelResSelectionResult. getDelResSelectionResult returns null when map is absent, so callers
 * check that before reading isReach.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class DelResSelectionResultMap implements Serializable {
    @JsonProperty("map")
    private DelResSelectionResult delResSelectionResult;

    public DelResSelectionResult getDelResSelectionResult() {
        return delResSelectionResult;
    }

    public void setDelResSelectionResult(DelResSelectionResult delResSelectionResult) {
        this.delResSelectionResult = delResSelectionResult;
    }

}
