/*
 * Jackson-bound item for one question-type group of a paper, carrying its id, display name, order,
 * question count and nested question list. Each field is tied by its annotation to the JSON key of
 * the same name. Every accessor just reads or replaces that field with no checks, so values stay
 * as the server sent them. Missing keys leave object fields null and int fields at 0.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 试题题型列表 item
 */

public class ExamTopicDTOs implements Serializable{

    /**
     * id : 1
     * name : 55
     * questionDTOs : {"list":[{"answerOption":{"list":[{"content":"55","correctAnswer":false,"id":1,"isCorrect":true,"isRight":false,"isSelected":false,"questionId":5}]},"id":5,"questionName":"55","questionOption":"","score":55,"topicsType":3,"type":2}]}
     * questionRandomDTOs : []
     * questionTotalCnt : 35
     * rank : 1
     * totalScore : []
     */

    @JsonProperty("id")
    private int id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("questionDTOs")
    private ExamQuestionDTOList questionDTOs;   //todo 题型下的试题
    /**
     * Typed Object so Jackson accepts any JSON shape here. An array, such as the empty one in the
     * sample, arrives as a List, so callers must check the runtime type before use.
     */
    @JsonProperty("questionRandomDTOs")
    private Object questionRandomDTOs;
    @JsonProperty("questionTotalCnt")
    private int questionTotalCnt;    //todo 题型下的试题总数
    @JsonProperty("rank")
    private int rank;   //todo 试题顺序
    /**
     * Also Object, so both an empty array and a plain number bind without error, and readers
     * cannot assume a numeric score.
     */
    @JsonProperty("totalScore")
    private Object totalScore;  //todo 试题总分

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Null when the response left out questionDTOs, since no default is assigned.
     */
    public ExamQuestionDTOList getQuestionDTOs() {
        return questionDTOs;
    }

    public Object getQuestionRandomDTOs() {
        return questionRandomDTOs;
    }

    public int getQuestionTotalCnt() {
        return questionTotalCnt;
    }

    public int getRank() {
        return rank;
    }

    public Object getTotalScore() {
        return totalScore;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestionDTOs(ExamQuestionDTOList questionDTOs) {
        this.questionDTOs = questionDTOs;
    }

    public void setQuestionRandomDTOs(Object questionRandomDTOs) {
        this.questionRandomDTOs = questionRandomDTOs;
    }

    public void setQuestionTotalCnt(int questionTotalCnt) {
        this.questionTotalCnt = questionTotalCnt;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTotalScore(Object totalScore) {
        this.totalScore = totalScore;
    }
}
