/*
 * Unwraps the "map" object of a response into a SubjectAndSchoolMap, reached through
 * getSubjectAndSchoolMap.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SubjectAndSchoolEntry {


    /**
     * map : SubjectAndSchoolMap
     */

    @JsonProperty("map")
    private SubjectAndSchoolMap subjectAndSchoolMap;

    /**
     * Returns null when the response had no "map" key.
     */
    public SubjectAndSchoolMap getSubjectAndSchoolMap() {
        return subjectAndSchoolMap;
    }

    public void setSubjectAndSchoolMap(SubjectAndSchoolMap subjectAndSchoolMap) {
        this.subjectAndSchoolMap = subjectAndSchoolMap;
    }
}
