/*
 * Jackson-bound exam record that, besides plain accessors, derives the labels an exam list shows
 * from a handful of server codes. The string codes isAdv, timeState and examStatus, together with
 * the isReAnswer and isOutOfDate flags, are read by getIsQualified, getRealScore and
 * getShowStatus, and each walks its own decision tree. getTimeShow formats the exam window through
 * the static helpers isSameData and date2TimeStamp. The derived methods compare codes as
 * "x".equals(field), so the comparisons themselves never throw on a null code; an unmatched code
 * falls through to an empty string or false. The exception is the switch in getTimeShow.
 */
package com.nd.enaea.android.commune.data.model;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.enaea.android.util.common.CommonUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 考试数据实体
 */

public class Examination implements Serializable {

    @JsonProperty("assessmentComplete")
    private int assessmentComplete;
    @JsonProperty("assessmentRequire")
    private int assessmentRequire;
    @JsonProperty("courseComplete")
    private int courseComplete;
    @JsonProperty("courseRequire")
    private int courseRequire;
    @JsonProperty("endTime") //结束时间
    private String endTime;
    @JsonProperty("examStatus")  //考试状态(0：未提交 1：已提交未评阅 2：已评阅完毕)
    private String examStatus;
    @JsonProperty("id")
    private long id;
    @JsonProperty("introduce") //考试介绍\说明
    private String introduce;
    /**
     * Compared only against the strings "0" and "1" by the methods below, so any other value, null
     * included, matches none of their branches.
     */
    @JsonProperty("isAdv") //是否为实时考试
    private String isAdv;
    @JsonProperty("isAutoGrade")
    private boolean isAutoGrade;    // 是否自动评阅
    @JsonProperty("isOutOfDate")
    private boolean isOutOfDate;
    @JsonProperty("isReAnswer")
    private boolean isReAnswer;     //todo 是否重新作答 boolean  true  false
    @JsonProperty("isReachThreshold")
    private boolean isReachThreshold;
    @JsonProperty("minAttachmentSize")
    private int minAttachmentSize;       //todo  最小附件数
    @JsonProperty("minWordsCount")
    private int minWordsCount;         //todo 最小字数
    @JsonProperty("paperId")
    private long paperId;
    @JsonProperty("passScore")
    private int passScore;  //todo 及格分
    @JsonProperty("questionCount")
    private int questionCount;
    @JsonProperty("reAnswerReason")
    private String reAnswerReason;  //todo 重新作答的理由
    @JsonProperty("startTime") //开始时间
    private String startTime;
    @JsonProperty("timeState")
    private String timeState; //考试时间状态(0：未开始 1：进行中 2（已结束）)
    @JsonProperty("title")
    private String title;
    @JsonProperty("totalCount") //试题总数
    private int totalCount;
    @JsonProperty("totalScore")
    private double totalScore;
    @JsonProperty("totalTime") //考试时长
    private int totalTime;
    @JsonProperty("userScore") //用户得分
    private double userScore;


    public int getAssessmentComplete() {
        return assessmentComplete;
    }

    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public int getCourseComplete() {
        return courseComplete;
    }

    public int getCourseRequire() {
        return courseRequire;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExamStatus() {
        return examStatus;
    }

    public long getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getIsAdv() {
        return isAdv;
    }

    /**
     * Returns true exactly when isReAnswer is false, examStatus is "2", and at least one of these
     * holds: isOutOfDate is true, isAdv is "1", or timeState is "1" or "2". For example, a
     * scheduled exam with timeState "0" and examStatus "2" still gives false, while the same exam
     * with timeState "2" gives true.
     */
    public boolean getIsQualified() {
        if (isReAnswer) {
            return false;
        } else if (isOutOfDate) {
            if ("2".equals(examStatus)) {
                return true;
            } else {
                return false;
            }
        } else {
            if ("1".equals(isAdv)) {
                if ("2".equals(examStatus)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if ("0".equals(timeState)) {
                    return false;
                } else if ("2".equals(timeState)) {
                    if ("2".equals(examStatus)) {
                        return true;
                    } else {
                        return false;
                    }
                } else if ("1".equals(timeState)) {
                    if ("2".equals(examStatus)) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        // Reached only for an exam that is not out of date, has an isAdv other than "1", and has a
        // timeState outside "0", "1" and "2", null included.
        return false;

    }

    public int getMinAttachmentSize() {
        return minAttachmentSize;
    }

    public int getMinWordsCount() {
        return minWordsCount;
    }

    public long getPaperId() {
        return paperId;
    }

    public int getPassScore() {
        return passScore;
    }

    public String getReAnswerReason() {
        return reAnswerReason;
    }

    /**
     * @return 展示在右上角的状态值
     */
    public String getRealScore() {
        // The checks run in priority order. A re-answer request wins over everything, then the
        // out-of-date flag, then realtime exams (isAdv "1") versus scheduled ones, where timeState
        // decides. Within each branch examStatus picks the label, and "2" appends the formatted
        // userScore. For example, a graded exam with userScore 86.5 yields "得分" followed by
        // CommonUtils.formatDecimal(86.5).
        if (isReAnswer) {
            return "重新作答";
        } else if (isOutOfDate) {
            if ("0".equals(examStatus)) {
                return "已截止";
            } else if ("1".equals(examStatus)) {
                return "未评阅";
            } else if ("2".equals(examStatus)) {
                return "得分" + CommonUtils.formatDecimal(userScore);
            }
        } else {    //激活不激活
            if ("1".equals(isAdv)) {
                if ("0".equals(examStatus)) {
                    return "立即作答";
                } else if ("1".equals(examStatus)) {
                    return "未评阅";
                } else if ("2".equals(examStatus)) {
                    return "得分" + CommonUtils.formatDecimal(userScore);
                }
            } else {
                if ("0".equals(timeState)) {
                    return "未开始";
                } else if ("2".equals(timeState)) {
                    if ("0".equals(examStatus)) {
                        return "已截止";
                    } else if ("1".equals(examStatus)) {
                        return "未评阅";
                    } else if ("2".equals(examStatus)) {
                        return "得分" + CommonUtils.formatDecimal(userScore);
                    }
                } else if ("1".equals(timeState)) {
                    if ("0".equals(examStatus)) {
                        return "立即作答";
                    } else if ("1".equals(examStatus)) {
                        return "未评阅";
                    } else if ("2".equals(examStatus)) {
                        return "得分" + CommonUtils.formatDecimal(userScore);
                    }
                }
            }
        }

        // Fallback for combinations no branch covers, such as an out-of-date exam whose examStatus
        // is null or outside "0" to "2".
        return "";

    }


    public String getRealTotalScore() {
        // A double with no fractional part leaves remainder 0, so 100.0 prints as "100" through
        // the int cast, while 95.5 fails the test and prints as "95.5".
        if (totalScore % 1. == 0) {
            return String.valueOf((int) totalScore);
        } else {
            return String.valueOf(totalScore);
        }
    }

    /**
     * @return 考试状态
     */
    public String getShowStatus() {

        // Unlike getRealScore and getIsQualified, this ignores isReAnswer and isOutOfDate and
        // reads only isAdv, timeState and examStatus. An isAdv outside "0" and "1" returns this
        // empty string.
        String status = "";
        if ("0".equals(isAdv)) {    //不激活
            if ("0".equals(timeState)) {
                status = "未开始";  //不激活无截止时间
            } else if ("2".equals(timeState)) {
                status = "已结束";
            } else if ("1".equals(timeState)) {
                // With timeState "1", an examStatus outside "0" to "2" leaves the status empty.
                if ("0".equals(examStatus)) {   //未提交
                    status = "未提交";
                } else if ("1".equals(examStatus)) {
                    status = "已提交";
                } else if ("2".equals(examStatus)) {
                    status = "已提交";
                }
            }
        } else if ("1".equals(isAdv)) { //激活 激活无开始时间结束时间
            // Any examStatus other than "0", including null, counts as submitted here.
            if ("0".equals(examStatus)) {
                status = "未提交";
            } else {
                status = "已提交";
            }
        }

        return status;
    }


    public String getStartTime() {
        return startTime;
    }


    public String getTimeShow() {
        // A switch on a String throws NullPointerException when the value is null, so isAdv must
        // be set before this is called. Values other than "0" and "1" skip to the empty result.
        switch (isAdv) {
            case "0":
                // A same-day window shows the full start and only the end's time of day; for
                // example, a 09:00 to 11:30 exam becomes the formatted start followed by "-11:30".
                // Otherwise both ends are formatted in full and joined by "至".
                if (isSameData(startTime, endTime)) {  //包含在同一天
                    String endTimes = endTime.substring(endTime.indexOf(" ") + 1);//取时间部分文字 hh:mm
                    Log.e("TAG", "endTimes: " + endTimes);
                    return date2TimeStamp(startTime) + "-" + endTimes;
                } else {
                    Log.e("TAG", "endTimes: " + endTime);
                    return date2TimeStamp(startTime) + "至" + date2TimeStamp(endTime);
                }

            case "1":
                // totalTime is shown unchanged as minutes, so 90 gives "考试时长: 90分钟". The start and
                // end times are not used for this kind of exam.
                return "考试时长: " + totalTime + "分钟";
        }
        return "";
    }

    public String getTimeState() {
        return timeState;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public double getUserScore() {
        return userScore;
    }

    public boolean isAutoGrade() {
        return isAutoGrade;
    }

    public boolean isOutOfDate() {
        return isOutOfDate;
    }

    public boolean isReAnswer() {
        return isReAnswer;
    }

    public boolean isReachThreshold() {
        return isReachThreshold;
    }

    public void setAssessmentComplete(int assessmentComplete) {
        this.assessmentComplete = assessmentComplete;
    }

    public void setAssessmentRequire(int assessmentRequire) {
        this.assessmentRequire = assessmentRequire;
    }

    public void setAutoGrade(boolean autoGrade) {
        isAutoGrade = autoGrade;
    }

    public void setCourseComplete(int courseComplete) {
        this.courseComplete = courseComplete;
    }

    public void setCourseRequire(int courseRequire) {
        this.courseRequire = courseRequire;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExamStatus(String examStatus) {
        this.examStatus = examStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIsAdv(String isAdv) {
        this.isAdv = isAdv;
    }

    public void setMinAttachmentSize(int minAttachmentSize) {
        this.minAttachmentSize = minAttachmentSize;
    }

    public void setMinWordsCount(int minWordsCount) {
        this.minWordsCount = minWordsCount;
    }

    public void setOutOfDate(boolean outOfDate) {
        isOutOfDate = outOfDate;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }

    public void setReAnswer(boolean reAnswer) {
        isReAnswer = reAnswer;
    }

    public void setReAnswerReason(String reAnswerReason) {
        this.reAnswerReason = reAnswerReason;
    }

    public void setReachThreshold(boolean reachThreshold) {
        isReachThreshold = reachThreshold;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeState(String timeState) {
        this.timeState = timeState;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setUserScore(double userScore) {
        this.userScore = userScore;
    }

    @Override
    public String toString() {
        // Prints only a subset of fields; the course and assessment counters and most boolean
        // flags are left out.
        return "Examination{" +
                "isReachThreshold=" + isReachThreshold +
                ", isAdv='" + isAdv + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", introduce='" + introduce + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", userScore=" + userScore +
                ", totalScore=" + totalScore +
                ", paperId=" + paperId +
                ", timeState='" + timeState + '\'' +
                ", examStatus='" + examStatus + '\'' +
                ", totalCount=" + totalCount +
                ", totalTime=" + totalTime +
                ", passScore=" + passScore +
                '}';
    }


    /**
     * 将 yyyy-MM-dd HH:mm 格式的时间转换为 yyyy年MM月dd日 HH:mm 格式，解析失败时按时间戳 0 处理
     */
    public static String date2TimeStamp(final String time) {
        // Parsing is lenient by default and stops at the end of the pattern, so trailing text
        // after the minutes, such as seconds, is ignored.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long timeStamp = 0;
        try {
            // time must be non-null, because parse throws NullPointerException for null and only
            // ParseException is caught here.
            timeStamp = sf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        // Both formatters use the default time zone, so the parsed clock fields come out
        // unchanged. The fallback value 0 shows the epoch in that same zone.
        return sdf.format(new Date(timeStamp));
    }

    /**
     * 判断两个时间是否在同一天
     */
    public static boolean isSameData(String startTime, String endTime) {
        // Takes the text before the first space of each value. A value with no space makes indexOf
        // return -1, so substring throws StringIndexOutOfBoundsException; a null value throws
        // NullPointerException.
        String startData = startTime.substring(0, startTime.indexOf(" "));    //截取出日期部分
        String endData = endTime.substring(0, endTime.indexOf(" "));    //截取出日期部分
        // The comparison is purely textual, so both values must use the same date layout. Two
        // values whose date parts match give true whatever their times.
        if (startData.equals(endData)) {
            return true;
        } else {
            return false;
        }
    }
}
