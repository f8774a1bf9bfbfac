/*
 * Holds one homework entry with its answer, review counts, thesis review counts, scores and a type
 * marker string, bound from JSON by Jackson through field annotations. Label methods turn the
 * status string, the re-answer flag, the type marker and the user score into display text. The
 * type marker matters only in getRealHomeworkScore, where the value zuoye selects the answer
 * wording and any other value, null included, selects the writing wording. The static labels are
 * shared by all instances and are returned by getDetailWrite.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.enaea.android.util.common.CommonUtils;

public class EHomeworkForAPPDTO {
    /**
     * 未提交时的title
     */
    @JsonProperty("write")
    public static String write = "撰写";

    /**
     * 已提交时的title
     */
    @JsonProperty("detail")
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
     * 重新作答原因
     */
    @JsonProperty("reAnswerReason")
    private String reAnswerReason = "";

    /**
     * 学员名称
     */
    @JsonProperty("screenName")
    private String screenName;

    /**
     * 点赞数
     */
    @JsonProperty("supportCount")
    private int supportCount;

    /**
     * 是否自动评分
     */
    @JsonProperty("isAutoGrade")
    private boolean isAutoGrade;

    /**
     * 论文需评价数
     */
    @JsonProperty("thesisAssessmentRequire")
    private int thesisAssessmentRequire;

    /**
     * 论文完成评价数
     */
    @JsonProperty("thesisAssessmentComplete")
    private int thesisAssessmentComplete;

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

    /**
     * 区分作业("zuoye")与研修的类型标识
     */
    @JsonProperty("zuoye_haishi_yanxiu")
    private String zuoye_haishi_yanxiu;

    public String getAccountAnswer() {
        return accountAnswer;
    }

    public int getAssessmentComplete() {
        return assessmentComplete;
    }

    /**
     * assessmentRequire and assessmentComplete are read as separate counts, and a missing key
     * leaves 0.
     */
    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Uses the same submitted check as getRealHomeworkStatus: unscore or scored give the detail
     * label, and any other status, null included, gives the write label.
     */
    public String getDetailWrite() {
        boolean isChecked = "unscore".equals(homeworkStatus) || "scored".equals(homeworkStatus);
        if (isChecked) {
            return detail;
        } else {
            return write;
        }
    }

    /**
     * Raw status string tested by the three label methods; the values they test are unsubmit,
     * unsave, saved, unscore and scored.
     */
    public String getHomeworkStatus() {
        return homeworkStatus;
    }

    public long getId() {
        return id;
    }

    public String getIntroduce() {
        return introduce;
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

    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * Defaults to an empty string, so the result is "" rather than null when the JSON omits
     * reAnswerReason.
     */
    public String getReAnswerReason() {
        return reAnswerReason;
    }

    /**
     * Order matters: the re-answer flag is checked before the status, so a scored entry that may
     * be re-answered shows the re-answer wording, not its score. For the first two cases the
     * wording depends on whether the type marker equals zuoye. Unsave, saved, null and unknown
     * statuses fall through to an empty string.
     */
    public String getRealHomeworkScore() {
        if (isReAnswer) {
            if ("zuoye".equals(zuoye_haishi_yanxiu)) {
                return "重新作答";
            } else {
                return "重新撰写";
            }
        }
        if ("unsubmit".equals(this.homeworkStatus)) {
            if ("zuoye".equals(zuoye_haishi_yanxiu)) {
                return "立即作答";
            } else {
                return "立即撰写";
            }
        }

        if ("unscore".equals(this.homeworkStatus)) {
            return "未评阅";
        }

        if ("scored".equals(this.homeworkStatus)) {
            // The score text comes from CommonUtils.formatDecimal rather than from plain
            // concatenation of the double.
            return "得分" + CommonUtils.formatDecimal(userScore);
        }
        return "";
    }

    /**
     * unsubmit is not listed, so it yields an empty string here while getRealHomeworkScore gives
     * it a label; unsave and saved share the not-submitted label.
     */
    public String getRealHomeworkStatus() {
        boolean isChecked = "unscore".equals(homeworkStatus) || "scored".equals(homeworkStatus);
        if (isChecked) {
            return "已提交";
        } else if ("unsave".equals(homeworkStatus)) {
            return "未提交";
        } else if ("saved".equals(homeworkStatus)) {
            return "未提交";
        }
        return "";
    }

    public String getScreenName() {
        return screenName;
    }

    public int getSupportCount() {
        return supportCount;
    }

    /**
     * Thesis review counts are bound from their own keys and kept apart from assessmentComplete
     * and assessmentRequire; no method here combines them.
     */
    public int getThesisAssessmentComplete() {
        return thesisAssessmentComplete;
    }

    public int getThesisAssessmentRequire() {
        return thesisAssessmentRequire;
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

    public double getUserScore() {
        return userScore;
    }

    /**
     * Raw type marker; getRealHomeworkScore compares it to zuoye, so any other value, including
     * null or a different case, selects the writing wording.
     */
    public String getZuoye_haishi_yanxiu() {
        return zuoye_haishi_yanxiu;
    }

    /**
     * Bound from isAutoGrade and only carried; none of the label methods read it.
     */
    public boolean isAutoGrade() {
        return isAutoGrade;
    }

    /**
     * Checked first in getRealHomeworkScore and overrides every status.
     */
    public boolean isReAnswer() {
        return isReAnswer;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setAccountAnswer(String accountAnswer) {
        this.accountAnswer = accountAnswer;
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

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setHomeworkStatus(String homeworkStatus) {
        this.homeworkStatus = homeworkStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setMinAttachmentSize(int minAttachmentSize) {
        this.minAttachmentSize = minAttachmentSize;
    }

    public void setMinWordsCount(int minWordsCount) {
        this.minWordsCount = minWordsCount;
    }

    public void setPaperId(long paperId) {
        this.paperId = paperId;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setReAnswer(boolean reAnswer) {
        isReAnswer = reAnswer;
    }

    public void setReAnswerReason(String reAnswerReason) {
        this.reAnswerReason = reAnswerReason;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public void setThesisAssessmentComplete(int thesisAssessmentComplete) {
        this.thesisAssessmentComplete = thesisAssessmentComplete;
    }

    public void setThesisAssessmentRequire(int thesisAssessmentRequire) {
        this.thesisAssessmentRequire = thesisAssessmentRequire;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * The float argument is widened into a double field. JSON binds the double field directly.
     */
    @JsonIgnore
    public void setTotalScore(float totalScore) {
        // For example, 0.1f is stored as 0.10000000149011612, so precision is lost before the
        // value reaches the double field.
        this.totalScore = totalScore;
    }

    /**
     * The float argument is widened into a double field. JSON binds the double field directly.
     */
    @JsonIgnore
    public void setUserScore(float userScore) {
        // For example, 85.3f is stored as 85.30000305175781, which getRealHomeworkScore then
        // passes to CommonUtils.formatDecimal when the status is scored.
        this.userScore = userScore;
    }

    /**
     * Setting this to zuoye switches the re-answer and unsubmit labels in getRealHomeworkScore to
     * the answer wording.
     */
    public void setZuoye_haishi_yanxiu(String zuoye_haishi_yanxiu) {
        this.zuoye_haishi_yanxiu = zuoye_haishi_yanxiu;
    }
}
