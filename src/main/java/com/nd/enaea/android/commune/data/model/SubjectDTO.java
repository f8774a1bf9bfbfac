/*
 * Carries one subject entry together with the school level it belongs to. Jackson binds it from
 * the keys schoolLevelId, schoolLevelName, id and name, and each value is read or replaced through
 * its own accessor.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SubjectDTO implements Serializable {

    /**
     * Both ids are primitive long, so a key missing from the JSON leaves 0 rather than null, while
     * missing names stay null.
     */
    @JsonProperty("schoolLevelId")
    private long schoolLevelId;
    @JsonProperty("schoolLevelName")
    private String schoolLevelName;
    @JsonProperty("id")
    private long id;
    @JsonProperty("name")
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getSchoolLevelId() {
        return schoolLevelId;
    }

    public String getSchoolLevelName() {
        return schoolLevelName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchoolLevelId(long schoolLevelId) {
        this.schoolLevelId = schoolLevelId;
    }

    public void setSchoolLevelName(String schoolLevelName) {
        this.schoolLevelName = schoolLevelName;
    }

    @Override
    public String toString() {
        // Prints all four fields with the names quoted, e.g. SubjectDTO{schoolLevelId=1,
        // schoolLevelName='A', id=2, name='B'}; a null name prints as 'null'.
        return "SubjectDTO{" +
               "schoolLevelId=" + schoolLevelId +
               ", schoolLevelName='" + schoolLevelName + '\'' +
               ", id=" + id +
               ", name='" + name + '\'' +
               '}';
    }
}
