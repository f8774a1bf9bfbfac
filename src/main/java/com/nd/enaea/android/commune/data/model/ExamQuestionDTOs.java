/*
 * Holds one exam question as Jackson decodes it: type, text, rank, id, reference answer,
 * difficulty level and the choices under "optionDTOs", together with the account's answer and
 * related fields. Many of these, such as score, accountScore, accountAnswerId, status and
 * fileAttachments, are typed Object. They take whatever JSON value arrives, so callers must check
 * the runtime type before using them. ExamQuestionDTOList holds these objects under its "list"
 * key.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 考试试卷题目
 */

public class ExamQuestionDTOs implements Serializable {

    @JsonProperty("type")
    private String type;
    @JsonProperty("typeView")
    private String typeView;
    @JsonProperty("content")
    private String content;
    @JsonProperty("shortContent")
    private String shortContent;
    @JsonProperty("rank")
    private int rank;
    @JsonProperty("id")
    private int id;
    @JsonProperty("accountAnswer")
    private String accountAnswer;
    /**
     * Several keys typed Object here have concrete types in EQuestionDTO. A value read as Object
     * is whatever Jackson produced for the JSON, typically Integer, Long, Double, String, a List,
     * a Map or null.
     */
    @JsonProperty("accountAnswerId")
    private Object accountAnswerId;
    @JsonProperty("accountScore")
    private Object accountScore;
    @JsonProperty("transientuuid")
    private Object transientuuid;
    @JsonProperty("fileAttachments")
    private Object fileAttachments;
    /**
     * The key is "optionDTOs" while the field is examOptionDTOList; the accessors follow the key,
     * as getOptionDTOs and setOptionDTOs.
     */
    @JsonProperty("optionDTOs")
    private ExamOptionDTOList examOptionDTOList;
    @JsonProperty("score")
    private Object score;
    /**
     * difficultLevel, like rank and id, is a primitive and reads 0 when its key is absent.
     */
    @JsonProperty("difficultLevel")
    private int difficultLevel;
    /**
     * A boxed Long, unlike the primitives around it, so it stays null when the key is missing, and
     * unboxing it then throws NullPointerException.
     */
    @JsonProperty("count")
    private Long count;
    @JsonProperty("inputBoxContent")
    private Object inputBoxContent;
    @JsonProperty("status")
    private Object status;
    @JsonProperty("minCourseDTO")
    private Object minCourseDTO;
    /**
     * A primitive boolean, so it reads false when the key is absent.
     */
    @JsonProperty("beUsed")
    private boolean beUsed;
    @JsonProperty("answer")
    private String answer;


    public String getAccountAnswer() {
        return accountAnswer;
    }

    public Object getAccountAnswerId() {
        return accountAnswerId;
    }

    public Object getAccountScore() {
        return accountScore;
    }

    public String getAnswer() {
        return answer;
    }

    public String getContent() {
        return content;
    }

    public Long getCount() {
        return count;
    }

    public int getDifficultLevel() {
        return difficultLevel;
    }

    public Object getFileAttachments() {
        return fileAttachments;
    }

    public int getId() {
        return id;
    }

    public Object getInputBoxContent() {
        return inputBoxContent;
    }

    public Object getMinCourseDTO() {
        return minCourseDTO;
    }

    public ExamOptionDTOList getOptionDTOs() {
        return examOptionDTOList;
    }

    public int getRank() {
        return rank;
    }

    public Object getScore() {
        return score;
    }

    public String getShortContent() {
        return shortContent;
    }

    public Object getStatus() {
        return status;
    }

    public Object getTransientuuid() {
        return transientuuid;
    }

    public String getType() {
        return type;
    }

    public String getTypeView() {
        return typeView;
    }

    public boolean isBeUsed() {
        return beUsed;
    }

    public void setAccountAnswer(String accountAnswer) {
        this.accountAnswer = accountAnswer;
    }

    public void setAccountAnswerId(Object accountAnswerId) {
        this.accountAnswerId = accountAnswerId;
    }

    public void setAccountScore(Object accountScore) {
        this.accountScore = accountScore;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setBeUsed(boolean beUsed) {
        this.beUsed = beUsed;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public void setDifficultLevel(int difficultLevel) {
        this.difficultLevel = difficultLevel;
    }

    public void setFileAttachments(Object fileAttachments) {
        this.fileAttachments = fileAttachments;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInputBoxContent(Object inputBoxContent) {
        this.inputBoxContent = inputBoxContent;
    }

    public void setMinCourseDTO(Object minCourseDTO) {
        this.minCourseDTO = minCourseDTO;
    }

    public void setOptionDTOs(ExamOptionDTOList examOptionDTOList) {
        this.examOptionDTOList = examOptionDTOList;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(Object score) {
        this.score = score;
    }

    public void setShortContent(String shortContent) {
        this.shortContent = shortContent;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public void setTransientuuid(Object transientuuid) {
        this.transientuuid = transientuuid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeView(String typeView) {
        this.typeView = typeView;
    }
}
