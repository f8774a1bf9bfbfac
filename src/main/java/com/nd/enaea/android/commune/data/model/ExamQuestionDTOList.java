/*
 * Wraps the JSON "list" array of exam questions; Jackson decodes each element into an
 * ExamQuestionDTOs, and the list is null when the key is missing.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ExamQuestionDTOList implements Serializable {
    @JsonProperty("list")
    private List<ExamQuestionDTOs> examQuestionDTOS;

    public List<ExamQuestionDTOs> getExamQuestionDTOS() {
        return examQuestionDTOS;
    }

    public void setExamQuestionDTOS(List<ExamQuestionDTOs> examQuestionDTOS) {
        this.examQuestionDTOS = examQuestionDTOS;
    }
}
