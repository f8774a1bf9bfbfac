package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps the "list" array of a circle's exams. It is null if the key is missing.
 */
public class CircleExamDtoList implements Serializable {

    @JsonProperty("list")
    private List<Examination> examinations;

    public List<Examination> getExaminations() {
        return examinations;
    }
}
