/*
 * Wraps the JSON "list" array so that Jackson decodes each element into an EQuestionDTO; the list
 * is null when the key is missing.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class EQuestionDTOList implements Serializable {
    @JsonProperty("list")
    private List<EQuestionDTO> eExamTopicDTOS;

    public List<EQuestionDTO> geteExamTopicDTOS() {
        return eExamTopicDTOS;
    }

    public void seteExamTopicDTOS(List<EQuestionDTO> eExamTopicDTOS) {
        this.eExamTopicDTOS = eExamTopicDTOS;
    }
}
