/*
 * Wraps the JSON "list" array of answer choices; each element becomes an ExamOptionDTO, and the
 * list is null when the key is missing.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ExamOptionDTOList implements Serializable {
    @JsonProperty("list")
    private List<ExamOptionDTO> examOptionDTOS;

    public List<ExamOptionDTO> getExamOptionDTOS() {
        return examOptionDTOS;
    }

    public void setExamOptionDTOS(List<ExamOptionDTO> examOptionDTOS) {
        this.examOptionDTOS = examOptionDTOS;
    }
}
