/*
 * Serializable wrapper whose JSON "list" array becomes the homework items; it is the dtoList level
 * inside AllHomeworkMap.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Description :全部作业  实体类
 */

public class AllHomeworkDtoList implements Serializable {
    /**
     * Null, not empty, when the response lacks the list key.
     */
    @JsonProperty("list")
    private List<EHomeworkAllForAPPDTO> eHomeworkAllForAPPDTOS;

    public List<EHomeworkAllForAPPDTO> geteHomeworkAllForAPPDTOS() {
        return eHomeworkAllForAPPDTOS;
    }

    public void seteHomeworkAllForAPPDTOS(List<EHomeworkAllForAPPDTO> eHomeworkAllForAPPDTOS) {
        this.eHomeworkAllForAPPDTOS = eHomeworkAllForAPPDTOS;
    }
}
