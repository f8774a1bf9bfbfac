/*
 * Wraps the topic list of an exam paper so that Jackson reads it from the list key of a nested
 * object, which EExamPaperForAPPDTO binds under examTopicDTOs.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 多试题列表
 */
public class EExamTopicDTOList implements Serializable{

    @JsonProperty("list")
    private List<EExamTopicDTO> eExamTopicDTOS;

    public List<EExamTopicDTO> geteExamTopicDTOS() {
        return eExamTopicDTOS;
    }

    public void seteExamTopicDTOS(List<EExamTopicDTO> eExamTopicDTOS) {
        this.eExamTopicDTOS = eExamTopicDTOS;
    }
}
