/*
 * Jackson-bound wrapper that unpacks the JSON key "list" into the question-type groups of a paper,
 * exposed through a plain getter and setter.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷的试题题型列表
 */

public class ExamTopicDTOList implements Serializable{

    @JsonProperty("list")
    private List<ExamTopicDTOs> examTopicDTOs;

    public List<ExamTopicDTOs> getExamTopicDTOs() {
        return examTopicDTOs;
    }

    public void setExamTopicDTOs(List<ExamTopicDTOs> examTopicDTOs) {
        this.examTopicDTOs = examTopicDTOs;
    }
}
