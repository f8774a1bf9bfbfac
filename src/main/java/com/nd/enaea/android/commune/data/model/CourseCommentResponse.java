/*
 * Holds one reply to a course comment, filled by Jackson from the JSON keys named in
 * @JsonProperty. It is Serializable so it can travel inside a serialized CourseComment. Only some
 * fields have setters; photoUrl, postDate, responseUserid and canDelete have none in this class.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CourseCommentResponse implements Serializable{

    @JsonProperty("commentAccountId")
    private long commentAccountId;
    /**
     * commentId has no JSON name and is written here only through setCommentId.
     */
    private long commentId;
    @JsonProperty("commentScreenName")
    private String commentScreenName;
    @JsonProperty("content")
    private String content;
    @JsonProperty("photoUrl")
    private String photoUrl;
    @JsonProperty("postDate")
    private String postDate;
    /**
     * The JSON key ID goes into responseId and respondentId goes into responseUserid, so the Java
     * names differ from the keys.
     */
    @JsonProperty("ID")
    private long responseId;
    @JsonProperty("respondentId")
    private long responseUserid;
    @JsonProperty("screenName")
    private String screenName;
    @JsonProperty("userName")
    private String userName;
    /**
     * Reads false when the key is absent, since that is the boolean default.
     */
    @JsonProperty("canDelete")
    private boolean canDelete;

    public long getCommentAccountId() {
        return commentAccountId;
    }

    public long getCommentId() {
        return commentId;
    }

    public String getCommentScreenName() {
        return commentScreenName;
    }

    public String getContent() {
        return content;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPostDate() {
        return postDate;
    }

    public long getResponseId() {
        return responseId;
    }

    /**
     * Returns the value mapped from respondentId; there is no setter here, so it is 0 unless the
     * JSON supplied it.
     */
    public long getResponseUserid() {
        return responseUserid;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCommentAccountId(long commentAccountId) {
        this.commentAccountId = commentAccountId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public void setCommentScreenName(String commentScreenName) {
        this.commentScreenName = commentScreenName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Changes the id mapped from ID and leaves the reply's other identifiers untouched.
     */
    public void setResponseId(long responseId) {
        this.responseId = responseId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
