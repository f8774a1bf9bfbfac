/*
 * Holds one topic of an exam paper, bound from JSON by Jackson: its id, name, score and rank, plus
 * a nested question list wrapped in EQuestionDTOList under the key questionDTOs.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EExamTopicDTO {

    /**
     * 试题编号
     */
    @JsonProperty("id")
    private long id;

    /**
     * 试题名称
     */
    @JsonProperty("name")
    private String name;

    /**
     * 总分
     */
    @JsonProperty("totalScore")
    private double totalScore;

    /**
     * 排序
     */
    @JsonProperty("rank")
    private int rank;

    /**
     * 题目列表
     */
    @JsonProperty("questionDTOs")
    private EQuestionDTOList eQuestionDTOList;

    /**
     * 题目总个数
     */
    @JsonProperty("questionTotalCnt")
    private int questionTotalCnt;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Comes from its own JSON key and is not derived from the question list, so nothing keeps the
     * two in agreement.
     */
    public int getQuestionTotalCnt() {
        return questionTotalCnt;
    }

    /**
     * The rank is only carried for ordering; this class sorts nothing.
     */
    public int getRank() {
        return rank;
    }

    public double getTotalScore() {
        return totalScore;
    }

    /**
     * The getter and setter names keep the lowercase e prefix of the field; the value is null when
     * the JSON lacks questionDTOs.
     */
    public EQuestionDTOList geteQuestionDTOList() {
        return eQuestionDTOList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestionTotalCnt(int questionTotalCnt) {
        this.questionTotalCnt = questionTotalCnt;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public void seteQuestionDTOList(EQuestionDTOList eQuestionDTOList) {
        this.eQuestionDTOList = eQuestionDTOList;
    }

    /**
     * Prints the question list through its own toString.
     */
    @Override
    public String toString() {
        return "EExamTopicDTO{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", totalScore=" + totalScore +
                ", rank=" + rank +
                ", eQuestionDTOList=" + eQuestionDTOList +
                ", questionTotalCnt=" + questionTotalCnt +
                '}';
    }
}
