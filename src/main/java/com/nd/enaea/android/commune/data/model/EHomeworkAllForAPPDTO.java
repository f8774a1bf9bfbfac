/*
 * Holds one homework entry with its answer, review counts, social counts and scores, bound from
 * JSON by Jackson through field annotations. Besides plain accessors, three methods turn the
 * status string, together with the re-answer flag and the user score, into display labels. The
 * status values tested are unsubmit, unsave, saved, unscore and scored, and unscore and scored
 * count as submitted. The two static label strings are shared by all instances and are what
 * getDetailWrite returns.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class EHomeworkAllForAPPDTO implements Serializable
{
    /**
     * 未提交时的title
     */
    @JsonProperty("needUpdate")
    public static String write = "撰写";

    /**
     * 已提交时的title
     */
    @JsonProperty("needUpdate")
    public static String detail = "详情";

    /**
     * 用户作业作答
     */
    @JsonProperty("accountAnswer")
    private String accountAnswer;
    /**
     * 完成评价数
     */
    @JsonProperty("assessmentComplete")
    private int assessmentComplete;
    /**
     * 需评价数
     */
    @JsonProperty("assessmentRequire")
    private int assessmentRequire;
    /**
     * 评论数
     */
    @JsonProperty("commentCount")
    private int commentCount;
    /**
     * 作业状态
     */
    @JsonProperty("status")
    private String homeworkStatus;
    /**
     * 作业编号
     */
    @JsonProperty("id")
    private long id;
    /**
     * 作业简介
     */
    @JsonProperty("introduce")
    private String introduce;
    /**
     * 是否允许重新作答
     */
    @JsonProperty("isReAnswer")
    private boolean isReAnswer;
    /**
     * 是否推荐
     */
    @JsonProperty("isRecommend")
    private boolean isRecommend;
    /**
     * 是否点赞
     */
    @JsonProperty("isSupport")
    private boolean isSupport;
    /**
     * 上传附件最小个数
     */
    @JsonProperty("minAttachmentSize")
    private int minAttachmentSize;
    /**
     * 作答内容最小字数
     */
    @JsonProperty("minWordsCount")
    private int minWordsCount;
    /**
     * 试卷编号
     */
    @JsonProperty("paperId")
    private long paperId;
    /**
     * 头像地址
     */
    @JsonProperty("photoUrl")
    private String photoUrl;
    /**
     * 学员名称
     */
    @JsonProperty("screenName")
    private String screenName;

    /**
     * 重新作答原因
     */
    @JsonProperty("reAnswerReason")
    private String reAnswerReason = "";

    /**
     * 点赞数
     */
    @JsonProperty("supportCount")
    private int supportCount;
    /**
     * 作业标题
     */
    @JsonProperty("title")
    private String title;
    /**
     * 总数
     */
    @JsonProperty("totalCount")
    private int totalCount;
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

    public String getAccountAnswer()
    {
        return accountAnswer;
    }

    public int getAssessmentComplete()
    {
        return assessmentComplete;
    }

    /**
     * Required and completed review counts arrive as separate keys; nothing here compares them.
     */
    public int getAssessmentRequire()
    {
        return assessmentRequire;
    }

    public int getCommentCount()
    {
        return commentCount;
    }

    /**
     * Returns the detail label for unscore or scored and the write label for every other status,
     * including null, since the string literal sits on the left of equals.
     */
    public String getDetailWrite()
    {
        boolean isChecked = "unscore".equals(homeworkStatus) || "scored".equals(homeworkStatus);
        if (isChecked)
        {
            return detail;
        }
        else
        {
            return write;
        }
    }

    /**
     * Returns the raw status string that the three label methods test.
     */
    public String getHomeworkStatus()
    {
        return homeworkStatus;
    }

    public long getId()
    {
        return id;
    }

    public String getIntroduce()
    {
        return introduce;
    }

    public int getMinAttachmentSize()
    {
        return minAttachmentSize;
    }

    public int getMinWordsCount()
    {
        return minWordsCount;
    }

    public long getPaperId()
    {
        return paperId;
    }

    public String getPhotoUrl()
    {
        return photoUrl;
    }

    /**
     * Starts as an empty string, so this returns "" rather than null when the JSON omits
     * reAnswerReason.
     */
    public String getReAnswerReason() {
        return reAnswerReason;
    }

    /**
     * Checks run in a fixed order: the re-answer flag wins over any status, then unsubmit, unscore
     * and scored are tested. For scored, the double is appended by string concatenation, so a
     * userScore of 85 yields the label followed by 85.0. Statuses unsave, saved, null or unknown
     * give an empty string.
     */
    public String getRealHomeworkScore()
    {
        if (isReAnswer)
        {
            return "重新作答";
        }
        if ("unsubmit".equals(this.homeworkStatus))
        {
            return "立即作答";
        }

        if ("unscore".equals(this.homeworkStatus))
        {
            return "未评阅";
        }

        if ("scored".equals(this.homeworkStatus))
        {
            return "得分" + userScore;
        }
        return "";
    }

    /**
     * Maps unscore and scored to the submitted label and unsave or saved to the not-submitted
     * label. unsubmit is not tested here and, like null, yields an empty string, although
     * getRealHomeworkScore does give it a label.
     */
    public String getRealHomeworkStatus()
    {
        boolean isChecked = "unscore".equals(homeworkStatus) || "scored".equals(homeworkStatus);
        if (isChecked)
        {
            return "已提交";
        }
        else if ("unsave".equals(homeworkStatus))
        {
            return "未提交";
        }
        else if ("saved".equals(homeworkStatus))
        {
            return "未提交";
        }
        return "";
    }

    public String getScreenName()
    {
        return screenName;
    }

    public int getSupportCount()
    {
        return supportCount;
    }

    public String getTitle()
    {
        return title;
    }

    public int getTotalCount()
    {
        return totalCount;
    }

    public double getTotalScore()
    {
        return totalScore;
    }

    public double getUserScore()
    {
        return userScore;
    }

    /**
     * The re-answer flag read by getRealHomeworkScore; false when the JSON omits isReAnswer.
     */
    public boolean isReAnswer()
    {
        return isReAnswer;
    }

    public boolean isRecommend()
    {
        return isRecommend;
    }

    public boolean isSupport()
    {
        return isSupport;
    }

    public void setAccountAnswer(String accountAnswer)
    {
        this.accountAnswer = accountAnswer;
    }

    public void setAssessmentComplete(int assessmentComplete)
    {
        this.assessmentComplete = assessmentComplete;
    }

    public void setAssessmentRequire(int assessmentRequire)
    {
        this.assessmentRequire = assessmentRequire;
    }

    public void setCommentCount(int commentCount)
    {
        this.commentCount = commentCount;
    }

    public void setHomeworkStatus(String homeworkStatus)
    {
        this.homeworkStatus = homeworkStatus;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setIntroduce(String introduce)
    {
        this.introduce = introduce;
    }

    public void setMinAttachmentSize(int minAttachmentSize)
    {
        this.minAttachmentSize = minAttachmentSize;
    }

    public void setMinWordsCount(int minWordsCount)
    {
        this.minWordsCount = minWordsCount;
    }

    public void setPaperId(long paperId)
    {
        this.paperId = paperId;
    }

    public void setPhotoUrl(String photoUrl)
    {
        this.photoUrl = photoUrl;
    }

    public void setReAnswer(boolean reAnswer)
    {
        isReAnswer = reAnswer;
    }

    public void setReAnswerReason(String reAnswerReason) {
        this.reAnswerReason = reAnswerReason;
    }

    public void setRecommend(boolean recommend)
    {
        isRecommend = recommend;
    }

    public void setScreenName(String screenName)
    {
        this.screenName = screenName;
    }

    public void setSupport(boolean support)
    {
        isSupport = support;
    }

    public void setSupportCount(int supportCount)
    {
        this.supportCount = supportCount;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }

    @JsonIgnore
    public void setTotalScore(float totalScore)
    {
        // The float is widened when stored, so 0.1f becomes 0.10000000149011612 in the double
        // field.
        this.totalScore = totalScore;
    }

    @JsonIgnore
    public void setUserScore(float userScore)
    {
        // Same widening as setTotalScore: a caller passing a float loses precision before the
        // value reaches the double field, so 85.3f is stored as 85.30000305175781.
        this.userScore = userScore;
    }
}
