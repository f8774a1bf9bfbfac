/*
 * Reads the "map" object of a portfolio response into a StudyPortfolioEntryMap. There is no
 * setter, so only Jackson's field binding fills it.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StudyPortfolioEntry {
    @JsonProperty("map")
    private StudyPortfolioEntryMap studyPortfolioEntryMap;

    public StudyPortfolioEntryMap getStudyPortfolioEntryMap() {
        return studyPortfolioEntryMap;
    }
}
