/*
 * Unwraps the "dtoList" object of a portfolio response into the StudyPortfolioItem list found
 * under its "list" key.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class StudyPortfolioList {


    @JsonProperty("list")
    private List<StudyPortfolioItem> studyPortfolioItems;

    public List<StudyPortfolioItem> getStudyPortfolioItems() {
        return studyPortfolioItems;
    }
}
