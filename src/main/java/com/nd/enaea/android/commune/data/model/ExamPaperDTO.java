/*
 * Describes one exam paper as Jackson decodes it: identifiers, status, times, pass and total
 * scores, time limits, the user's score and review, and the paper's questions under
 * "examTopicDTOs". Most members are plain accessors. getTotalScore is the exception: it turns the
 * raw totalScore and passScore into a display label instead of returning the stored value. ExamMap
 * holds an instance under "examPaperDTO".
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ExamPaperDTO implements Serializable {
    /**
     * Bound to "ID", while the next field takes "id". The two keys fill separate fields, and only
     * id has accessors.
     */
    @JsonProperty("ID")
    private int ID;
    @JsonProperty("id")
    private int id;
    @JsonProperty("examId")
    private int examId;
    @JsonProperty("examStatus")
    private String examStatus;
    @JsonProperty("startTime")
    private String startTime;
    @JsonProperty("endTime")
    private String endTime;
    @JsonProperty("passScore")
    private int passScore;
    @JsonProperty("title")
    private String title;
    @JsonProperty("totalTime")
    private int totalTime;
    @JsonProperty("submitTime")
    private String submitTime;
    @JsonProperty("accountTime")
    private int accountTime;
    /**
     * The JSON key stays "isAutoSubmit" because the field annotation names it; the accessors are
     * isAutoSubmit and setIsAutoSubmit.
     */
    @JsonProperty("isAutoSubmit")
    private boolean isAutoSubmit;
    @JsonProperty("timeState")
    private String timeState;
    /**
     * Typed Object so that the key may hold either a number or text; getTotalScore reads it
     * through toString.
     */
    @JsonProperty("totalScore")
    private Object totalScore;
    @JsonProperty("userScore")
    private double userScore;
    @JsonProperty("teacherReview")
    private String teacherReview;
    @JsonProperty("examTopicDTOs")
    private ExamTopicDTOList examTopicDTOs;


    public int getAccountTime() {
        return accountTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getExamId() {
        return examId;
    }

    public String getExamStatus() {
        return examStatus;
    }

    public ExamTopicDTOList getExamTopicDTOs() {
        return examTopicDTOs;
    }

    public int getId() {
        return id;
    }

    public int getPassScore() {
        return passScore;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getTeacherReview() {
        return teacherReview;
    }

    public String getTimeState() {
        return timeState;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns a label, not a number: the pass score, or "--" when passScore is 0, followed by the
     * total score, shown without decimals when it is whole. For example, passScore 60 and
     * totalScore 100.0 give "评阅分数/及格分60/总分100", while a totalScore of 95.5 stays "95.5". A null
     * totalScore throws NullPointerException, and non-numeric text throws NumberFormatException.
     */
    public String getTotalScore() {
        double totalScores = Double.valueOf(totalScore.toString());
        int passScor = passScore;
        // 总分小数位是0时按整数显示
        return "评阅分数/及格分" + (passScor == 0 ? "--" : (passScor % 1 == 0 ? String.valueOf(passScor) : String.valueOf(passScor))) + "/总分" + (totalScores % 1 == 0 ? String.valueOf((int) totalScores) : String.valueOf(totalScore));
    }

    public int getTotalTime() {
        return totalTime;
    }

    public double getUserScore() {
        return userScore;
    }

    public boolean isAutoSubmit() {
        return isAutoSubmit;
    }

    public void setAccountTime(int accountTime) {
        this.accountTime = accountTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setExamStatus(String examStatus) {
        this.examStatus = examStatus;
    }

    public void setExamTopicDTOs(ExamTopicDTOList examTopicDTOs) {
        this.examTopicDTOs = examTopicDTOs;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsAutoSubmit(boolean isAutoSubmit) {
        this.isAutoSubmit = isAutoSubmit;
    }

    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setTeacherReview(String teacherReview) {
        this.teacherReview = teacherReview;
    }

    public void setTimeState(String timeState) {
        this.timeState = timeState;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Accepts any Object, but getTotalScore can format the value only if its toString parses as a
     * double.
     */
    public void setTotalScore(Object totalScore) {
        this.totalScore = totalScore;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }
}
