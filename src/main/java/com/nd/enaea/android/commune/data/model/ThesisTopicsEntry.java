package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Payload of the homework and thesis topic lists: the paper under "map".
 */
public class ThesisTopicsEntry implements Serializable {

    @JsonProperty("map")
    private ThesisTopicsMap thesisTopicsMap;

    public ThesisTopicsMap getThesisTopicsMap() {
        return thesisTopicsMap;
    }
}
