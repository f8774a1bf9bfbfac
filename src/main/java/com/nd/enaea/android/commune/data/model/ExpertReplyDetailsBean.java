/*
 * Holds one element of the array under the "questionCloselyList" key of the reply-details
 * response, and is held in ExpertReplyDetailsQuestionCloselyList. Jackson fills each field from
 * the JSON key named in its annotation. It carries many of the same keys as
 * ExpertReplyDetailsQuestion, but several are typed as Object here, so their runtime type depends
 * on the JSON that arrives. Getters and setters pass values through and neither check nor convert
 * them.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

//问答回答详情封装
public class ExpertReplyDetailsBean implements Serializable{
    /**
     * Typed as Object, so Jackson stores whatever JSON type arrives. A string becomes a String, a
     * whole number an Integer or Long, true or false a Boolean, an object a LinkedHashMap and an
     * array an ArrayList, while JSON null stays null. Callers must check the type before casting.
     */
    @JsonProperty("accountName")
    private Object accountName;
    @JsonProperty("attachment")
    private ExpertReplyDetailsAttachment attachment;
    @JsonProperty("content")
    private String content;
    @JsonProperty("createDate")
    private String createDate;
    /**
     * Object here but boolean in ExpertReplyDetailsQuestion. A JSON true arrives as Boolean.TRUE,
     * so code that copies between the two types must cast and unbox it.
     */
    @JsonProperty("isReply")
    private Object isReply;
    @JsonProperty("professorName")
    private Object professorName;
    @JsonProperty("questionCloselyList")
    private Object questionCloselyList;
    @JsonProperty("questionId")
    private Object questionId;
    @JsonProperty("replyAttachName")
    private String replyAttachName;
    @JsonProperty("replyAttachUrl")
    private String replyAttachUrl;
    @JsonProperty("replyContent")
    private String replyContent;
    /**
     * Object here while the matching field in ExpertReplyDetailsQuestion is long. A value of 3
     * arrives as an Integer, and only values beyond int range arrive as a Long.
     */
    @JsonProperty("surplusQuestionCloselyCount")
    private Object surplusQuestionCloselyCount;

    public Object getAccountName() {
        return accountName;
    }

    public ExpertReplyDetailsAttachment getAttachment() {
        return attachment;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Object getIsReply() {
        return isReply;
    }

    public Object getProfessorName() {
        return professorName;
    }

    public Object getQuestionCloselyList() {
        return questionCloselyList;
    }

    public Object getQuestionId() {
        return questionId;
    }

    public String getReplyAttachName() {
        return replyAttachName;
    }

    public String getReplyAttachUrl() {
        return replyAttachUrl;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public Object getSurplusQuestionCloselyCount() {
        return surplusQuestionCloselyCount;
    }

    public void setAccountName(Object accountName) {
        this.accountName = accountName;
    }

    public void setAttachment(ExpertReplyDetailsAttachment attachment) {
        this.attachment = attachment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setIsReply(Object isReply) {
        this.isReply = isReply;
    }

    public void setProfessorName(Object professorName) {
        this.professorName = professorName;
    }

    public void setQuestionCloselyList(Object questionCloselyList) {
        this.questionCloselyList = questionCloselyList;
    }

    public void setQuestionId(Object questionId) {
        this.questionId = questionId;
    }

    public void setReplyAttachName(String replyAttachName) {
        this.replyAttachName = replyAttachName;
    }

    public void setReplyAttachUrl(String replyAttachUrl) {
        this.replyAttachUrl = replyAttachUrl;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setSurplusQuestionCloselyCount(Object surplusQuestionCloselyCount) {
        this.surplusQuestionCloselyCount = surplusQuestionCloselyCount;
    }
}
