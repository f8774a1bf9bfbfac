/*
 * Holds one nested SubjectAndSchoolList object read from the JSON key "schoolLevelList" and
 * exposes it through a plain getter and setter. The class is Serializable, so it can be passed
 * around as a whole.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SubjectAndSchoolMap implements Serializable {

    @JsonProperty("schoolLevelList")
    private SubjectAndSchoolList subjectAndSchoolList;

    public SubjectAndSchoolList getSubjectAndSchoolList() {
        return subjectAndSchoolList;
    }

    public void setSubjectAndSchoolList(SubjectAndSchoolList subjectAndSchoolList) {
        this.subjectAndSchoolList = subjectAndSchoolList;
    }
}
