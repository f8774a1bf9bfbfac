package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The current state of one exam, under "examination".
 */
public class ExamDigestMap implements Serializable {

    @JsonProperty("examination")
    private Examination examination;

    public Examination getExamination() {
        return examination;
    }
}
