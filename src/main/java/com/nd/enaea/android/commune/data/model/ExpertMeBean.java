/*
 * Jackson-bound item of the question-and-reply list. It holds the question text, the asking
 * account and the answering professor, visibility and reply flags, and two counters. Each field is
 * tied by its annotation to the JSON key of the same name. The accessors only read or replace
 * fields without checks, and the boolean ones keep an isIs prefix. Keys missing from the JSON
 * leave strings null, numbers at 0 and flags false.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 专家回复的对象
 */

public class ExpertMeBean implements Serializable {
    /**
     * commentLevel : 2
     * content : 1111111111111
     * createDate : 2016-09-01
     * isPublic : true
     * isReply : true
     * noLookReplyCount : 1
     * professorAccountId : 37
     * questionId : 1
     * surplusQuestionCloselyCount : 1
     */
    @JsonProperty("accountName")
    private String accountName;
    @JsonProperty("commentLevel")
    private boolean commentLevel;
    @JsonProperty("content")
    private String content;
    /**
     * Kept as the raw server string; this class does no date parsing or formatting.
     */
    @JsonProperty("createDate")
    private String createDate;
    @JsonProperty("isPublic")
    private boolean isPublic;
    @JsonProperty("isReply")
    private boolean isReply;
    /**
     * A counter copied straight from the JSON. No method here updates it or keeps it consistent
     * with isReply, so changes must go through the setter.
     */
    @JsonProperty("noLookReplyCount")
    private int noLookReplyCount;
    /**
     * Ids are long, so server ids above the int range bind without overflow; the same holds for
     * questionId.
     */
    @JsonProperty("professorAccountId")
    private long professorAccountId;
    @JsonProperty("professorName")
    private String professorName;
    @JsonProperty("questionId")
    private long questionId;
    /**
     * Another plain counter with no bounds check; a negative value from the server is stored as
     * is.
     */
    @JsonProperty("surplusQuestionCloselyCount")
    private int surplusQuestionCloselyCount;

    public String getAccountName() {
        return accountName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getNoLookReplyCount() {
        return noLookReplyCount;
    }

    public long getProfessorAccountId() {
        return professorAccountId;
    }

    public String getProfessorName() {
        return professorName;
    }

    public long getQuestionId() {
        return questionId;
    }

    public int getSurplusQuestionCloselyCount() {
        return surplusQuestionCloselyCount;
    }

    public boolean isCommentLevel() {
        return commentLevel;
    }

    public boolean isIsPublic() {
        return isPublic;
    }

    public boolean isIsReply() {
        return isReply;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setCommentLevel(boolean commentLevel) {
        this.commentLevel = commentLevel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setIsReply(boolean isReply) {
        this.isReply = isReply;
    }

    public void setNoLookReplyCount(int noLookReplyCount) {
        this.noLookReplyCount = noLookReplyCount;
    }

    public void setProfessorAccountId(long professorAccountId) {
        this.professorAccountId = professorAccountId;
    }

    public void setProfessorName(String professorName) {
        this.professorName = professorName;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public void setSurplusQuestionCloselyCount(int surplusQuestionCloselyCount) {
        this.surplusQuestionCloselyCount = surplusQuestionCloselyCount;
    }
}
