package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A homework or thesis paper with its topics, and whether the user leads the circle.
 */
public class ThesisTopicsMap implements Serializable {

    @JsonProperty("eExamPaperForAPPDTO")
    private EExamPaperForAPPDTO eExamPaperForAPPDTO;
    @JsonProperty("isCircleLeader")
    private boolean circleLeader;

    public EExamPaperForAPPDTO geteExamPaperForAPPDTO() {
        return eExamPaperForAPPDTO;
    }

    public boolean isCircleLeader() {
        return circleLeader;
    }
}
