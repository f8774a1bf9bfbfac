/*
 * Maps one course comment two ways: Jackson fills the fields named in @JsonProperty from JSON,
 * and, as an ActiveAndroid Model, each @Column field is a database column. Replies sit in a nested
 * CourseCommentResponseList. uid and courseId have columns but no JSON name, and their setters are
 * the only writers of them here.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CourseComment extends Model implements Serializable {
    /**
     * Stored in the column userId; this class has no getter for it.
     */
    @Column(name = "userId")
    private String uid;

    @Column(name = "courseId")
    private long courseId;

    @JsonProperty("photoUrl")
    @Column
    private String photoUrl;
    @JsonProperty("userName")
    @Column
    private String userName;
    @JsonProperty("screenName")
    @Column
    private String screenName;
    @JsonProperty("canDelete")
    @Column
    private boolean canDelete;

    /**
     * The JSON key is ID, but the field and its column are named commentId, and its getter is
     * getCommnetId.
     */
    @JsonProperty("ID")
    @Column
    private long commentId;
    @JsonProperty("content")
    @Column
    private String content;
    @JsonProperty("postDate")
    @Column
    private String postDate;
    @JsonProperty("postTime")
    @Column
    private String postTime;
    //回复评论及其其他信息
    @Column(isJsonText = true)
    @JsonProperty("commentResponseDTOs")
    private CourseCommentResponseList courseCommentResponseList;

    @JsonProperty("totalCount")
    @Column
    private int totalCount;

    public long getCommnetId(){
        return commentId;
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

    public String getPostTime() {
        return postTime;
    }

    public String getScreenName() {
        return screenName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setTotalCount(int totalCount){
        this.totalCount = totalCount;
    }

    /**
     * Returns the nested reply list, the one column marked isJsonText; it is null when the JSON
     * had no commentResponseDTOs.
     */
    public CourseCommentResponseList getCourseCommentResponseList() {
        return courseCommentResponseList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getCourseId() {
        return courseId;
    }
}
