/*
 * Body of an exam response, reached from ExamEntry through its "map" key. It holds the exam paper
 * and its questions under "examPaperDTO", plus the "now" and "uuid" strings. Those two strings are
 * kept exactly as sent, with no parsing.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ExamMap implements Serializable {

    @JsonProperty("examPaperDTO")
    private ExamPaperDTO examPaperDTO;
    @JsonProperty("now")
    private String now;
    @JsonProperty("uuid")
    private String uuid;

    public ExamPaperDTO getExamPaperDTO() {
        return examPaperDTO;
    }

    public String getNow() {
        return now;
    }

    public String getUuid() {
        return uuid;
    }

    public void setExamPaperDTO(ExamPaperDTO examPaperDTO) {
        this.examPaperDTO = examPaperDTO;
    }

    public void setNow(String now) {
        this.now = now;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
