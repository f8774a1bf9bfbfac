/*
 * Jackson-bound school level with an id, a name and its subjects. The JSON key "subjectDTOs" fills
 * a SubjectDTOList object, and the setters let code build or change a level directly.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class SchoolLevelForMobileDTO implements Serializable {
    @JsonProperty("id")
    private long id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("subjectDTOs")
    private SubjectDTOList subjectDTOList;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public SubjectDTOList getSubjectDTOList() {
        return subjectDTOList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubjectDTOList(SubjectDTOList subjectDTOList) {
        this.subjectDTOList = subjectDTOList;
    }

    /**
     * The nested subjects are added through string concatenation, so null shows as "null";
     * otherwise SubjectDTOList's own toString decides the text.
     */
    @Override
    public String toString() {
        return "SchoolLevelForMobileDTO{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", subjectDTOList=" + subjectDTOList +
                '}';
    }
}
