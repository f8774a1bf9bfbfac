/*
 * Wraps the response's "map" object into ProofOfAcademicHoursMap; there is only a getter, so
 * Jackson fills the private field directly through its annotation.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProofOfAcademicHoursEntry {

    /**
     * map : {"hasPhoto":true,"isSinglePhoto":false}
     */
    @JsonProperty("map")
    private ProofOfAcademicHoursMap proofOfAcademicHoursMap;

    public ProofOfAcademicHoursMap getProofOfAcademicHoursMap() {
        return proofOfAcademicHoursMap;
    }

}
