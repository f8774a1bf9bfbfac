/*
 * Holds a student's answered exam paper together with its grading, bound from JSON by Jackson
 * through the field annotations. The paper's topics arrive as a nested object whose list is read
 * through the EExamTopicDTOList wrapper, and each topic carries its own question list. Getters and
 * setters only move values; nothing here computes or checks scores.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 学员作答详情&评阅信息
 */
public class EExamPaperForAPPDTO {

    /**
     * 试卷编号
     */
    @JsonProperty("id")
    private long id;

    /**
     * 作业编号
     */
    @JsonProperty("businessId")
    private long homeworkId;

    /**
     * 试卷标题
     */
    @JsonProperty("title")
    private String title;

    /**
     * 试卷简介
     */
    @JsonProperty("introduce")
    private String introduce;

    /**
     * 试卷uuid
     */
    @JsonProperty("uuid")
    private String uuid;

    /**
     * 试卷总分
     */
    @JsonProperty("totalScore")
    private double totalScore;

    /**
     * 用户作答分数
     */
    @JsonProperty("userScore")
    private double userScore;

    /**
     * 试卷状态
     */
    @JsonProperty("examStatus")
    private String examStatus;

    /**
     * 试卷试题列表
     */
    @JsonProperty("examTopicDTOs")
    private EExamTopicDTOList examTopicDTOsList;

    /**
     * 判卷老师审阅意见
     */
    @JsonProperty("teacherReview")
    private String teacherReview;

    /**
     * 是否为圈子负责人
     */
    @JsonProperty("isCircleLeader")
    private boolean isCircleLeader;

    /**
     * examStatus is a free string passed through as received; no values are checked here.
     */
    public String getExamStatus() {
        return examStatus;
    }

    /**
     * May be null when the JSON has no examTopicDTOs key; callers reach the topics through
     * geteExamTopicDTOS on the returned wrapper.
     */
    public EExamTopicDTOList getExamTopicDTOsList() {
        return examTopicDTOsList;
    }

    /**
     * Reads the value bound from the JSON key businessId, not from a key named homeworkId.
     */
    public long getHomeworkId() {
        return homeworkId;
    }

    public long getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getTeacherReview() {
        return teacherReview;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Both scores are doubles that stay 0.0 when the JSON omits them, so a zero score and a
     * missing score look the same.
     */
    public double getTotalScore() {
        return totalScore;
    }

    public double getUserScore() {
        return userScore;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Read from the JSON key isCircleLeader; false when the key is absent.
     */
    public boolean isCircleLeader() {
        return isCircleLeader;
    }

    public void setCircleLeader(boolean circleLeader) {
        isCircleLeader = circleLeader;
    }

    public void setExamStatus(String examStatus) {
        this.examStatus = examStatus;
    }

    public void setExamTopicDTOsList(EExamTopicDTOList examTopicDTOsList) {
        this.examTopicDTOsList = examTopicDTOsList;
    }

    public void setHomeworkId(long homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setTeacherReview(String teacherReview) {
        this.teacherReview = teacherReview;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Lists every field except uuid, and prints the boolean leader flag inside single quotes like
     * the string fields, for example isCircleLeader='true'.
     */
    @Override
    public String toString() {
        return "EExamPaperForAPPDTO{" +
                "id=" + id +
                ", homeworkId=" + homeworkId +
                ", title='" + title + '\'' +
                ", introduce='" + introduce + '\'' +
                ", totalScore=" + totalScore +
                ", userScore=" + userScore +
                ", examStatus='" + examStatus + '\'' +
                ", examTopicDTOsList=" + examTopicDTOsList +
                ", teacherReview='" + teacherReview + '\'' +
                ", isCircleLeader='" + isCircleLeader + '\'' +
                '}';
    }
}
