/*
 * Holds the question detail from the reply-details response, with concrete types: ids and the
 * remaining count as long, flags as boolean and text as String. It sits under
 * ExpertReplyDetailsMap and leads down through questionCloselyList to
 * ExpertReplyDetailsQuestionCloselyList and its ExpertReplyDetailsBean items, which reuse many of
 * the same keys with looser types. Jackson fills each field from the key in its annotation, and
 * the getters and setters only pass values through.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

//问答回答详情封装
public class ExpertReplyDetailsQuestion implements Serializable {
    /**
     * Primitive long and boolean fields keep 0 and false when their key is missing from the JSON,
     * so a questionId of 0 cannot be told apart from an absent one.
     */
    @JsonProperty("accountId")
    private long accountId;
    @JsonProperty("accountName")
    private String accountName;
    @JsonProperty("attachment")
    private ExpertReplyDetailsAttachment attachment;
    @JsonProperty("commentLevel")
    private boolean commentLevel;
    @JsonProperty("content")
    private String content;
    @JsonProperty("createDate")
    private String createDate;
    /**
     * The JSON key is questionCloselyList, an object whose "list" key holds the items. If the key
     * is absent this reference stays null, so callers must check it before calling getList.
     */
    @JsonProperty("questionCloselyList")
    private ExpertReplyDetailsQuestionCloselyList expertReplyDetailsQuestionCloselyList;
    /**
     * The annotation fixes the JSON key as isPublic, while the accessors are named isIsPublic and
     * setIsPublic.
     */
    @JsonProperty("isPublic")
    private boolean isPublic;
    @JsonProperty("professorAccountId")
    private long professorAccountId;
    @JsonProperty("professorName")
    private String professorName;
    @JsonProperty("questionId")
    private long questionId;
    /**
     * The key is isReply, but its accessors are isReply() and setReply(boolean), unlike the
     * isIsPublic pair above, so a search by accessor name has to cover both naming forms.
     */
    @JsonProperty("isReply")
    private boolean isReply;
    @JsonProperty("replyAttachName")
    private String replyAttachName;
    @JsonProperty("replyAttachUrl")
    private String replyAttachUrl;
    @JsonProperty("replyContent")
    private String replyContent;
    /**
     * Held as a long here but as an Object in ExpertReplyDetailsBean, where the same key may
     * arrive as an Integer or a Long.
     */
    @JsonProperty("surplusQuestionCloselyCount")
    private long surplusQuestionCloselyCount;

    public long getAccountId() {
        return accountId;
    }

    public String getAccountName() {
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

    public ExpertReplyDetailsQuestionCloselyList getExpertReplyDetailsQuestionCloselyList() {
        return expertReplyDetailsQuestionCloselyList;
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

    public String getReplyAttachName() {
        return replyAttachName;
    }

    public String getReplyAttachUrl() {
        return replyAttachUrl;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public long getSurplusQuestionCloselyCount() {
        return surplusQuestionCloselyCount;
    }

    public boolean isCommentLevel() {
        return commentLevel;
    }

    public boolean isIsPublic() {
        return isPublic;
    }

    public boolean isReply() {
        return isReply;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAttachment(ExpertReplyDetailsAttachment attachment) {
        this.attachment = attachment;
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

    public void setExpertReplyDetailsQuestionCloselyList(ExpertReplyDetailsQuestionCloselyList expertReplyDetailsQuestionCloselyList) {
        this.expertReplyDetailsQuestionCloselyList = expertReplyDetailsQuestionCloselyList;
    }

    public void setIsPublic(boolean isPublic) {
        this.isPublic = isPublic;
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

    public void setReply(boolean reply) {
        isReply = reply;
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

    public void setSurplusQuestionCloselyCount(long surplusQuestionCloselyCount) {
        this.surplusQuestionCloselyCount = surplusQuestionCloselyCount;
    }
}
