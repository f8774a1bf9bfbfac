/*
 * Holds one entry of a course's content list, both as Jackson reads it from JSON and as an
 * ActiveAndroid table row. The class extends Model, and most fields carry both @Column and
 * @JsonProperty, so a parsed object can be saved as it is. Callers read the values through
 * getters. Only a subset can be changed through setters: download flags and size, progress,
 * choice, the last-studied flag, the user and the course name. Being Serializable, a whole
 * instance can also be passed between components as one object.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 课程目录
 */
@SuppressWarnings("serial")
public class CourseContent extends Model implements Serializable {


    /**
     * Public, like the seven fields after it, so callers can read or write these eight values
     * directly as well as through their accessors.
     */
    @Column
    @JsonProperty("aiOpenState")
    public int aiOpenState;

    @Column
    @JsonProperty("code")
    public int code;

    @Column
    @JsonProperty("downloadSize")
    public int downloadSize;

    /**
     * The JSON key and the field are both isChoosed, while the accessors are isChoosed() and
     * setChoosed.
     */
    @Column
    @JsonProperty("isChoosed")
    public boolean isChoosed;

    @Column
    @JsonProperty("message")
    public String message;

    @Column
    @JsonProperty("positionId")
    public int positionId;

    @Column
    @JsonProperty("videoId")
    public long videoId;

    @Column
    @JsonProperty("videoType")
    public int videoType;


    /**
     * Nested video list parsed from the JSON videoList object. Unlike most fields here, it can be
     * replaced after parsing through setVideoList.
     */
    @JsonProperty("videoList")
    @Column
    private CourseContentVideoList videoList;

    @Column
    @JsonProperty("contentTitle")
    private String contentTitle;

    @Column
    @JsonProperty("contentType")
    private String contentType;

    @Column
    @JsonProperty("timesLeft")
    private int timesLeft;

    @Column
    @JsonProperty("convertStatus")
    private String convertStatus;

    @Column
    @JsonProperty("courseContentPhoto")
    private String courseContentPhoto;

    @Column
    @JsonProperty("studyLength")
    private String studyLength;
    @Column
    private String courseName;

    @Column
    @JsonProperty("courseId")
    private long courseId;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * There is no setter for courseId, so the value comes only from JSON parsing or from a row
     * that ActiveAndroid loads.
     */
    public long getCourseId() {
        return courseId;
    }

    @Column
    @JsonProperty("length")
    private String length;

    @Column
    @JsonProperty("studyProgress")
    private String studyProgress;

    @Column
    @JsonProperty("isLastStudy")
    private boolean isLastStudy;

    @Column
    @JsonProperty("courseContentId")
    private long courseContentId;

    @JsonProperty("videoUrl")
    @Column
    private String videoUrl;

    @Column
    @JsonProperty("ccvid")
    private String ccvid;

    /**
     * The Java field is userId but the table column is userName, so database queries must use
     * userName. Only setUserId exists, so the value is written here but never read back through
     * this class.
     */
    @Column(name = "userName")
    private String userId;


    @Column
    @JsonProperty("ccKey")
    private String ccKey;

    public String getCcKey() {
        return ccKey;
    }

    public void setCcKey(String ccKey) {
        this.ccKey = ccKey;
    }


    public String getCcSiteId() {
        return ccSiteId;
    }

    public void setCcSiteId(String ccSiteId) {
        this.ccSiteId = ccSiteId;
    }

    @Column
    @JsonProperty("ccSiteId")
    private String ccSiteId;

    @Column
    @JsonProperty("isDownload")
    private boolean isDownload;

    @Column
    @JsonProperty("isDownloadList")
    private boolean isDownloadList;

    private boolean isFlag;

    public boolean isFlag() {
        return isFlag;
    }

    public void setFlag(boolean flag) {
        isFlag = flag;
    }

    public int getAiOpenState() {
        return aiOpenState;
    }

    public void setAiOpenState(int aiOpenState) {
        this.aiOpenState = aiOpenState;
    }

    public int getCode() {
        return code;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public String getMessage() {
        return message;
    }

    public int getPositionId() {
        return positionId;
    }

    public CourseContentVideoList getVideoList() {
        return videoList;
    }

    public void setVideoList(CourseContentVideoList videoList) {
        this.videoList = videoList;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentType() {
        return contentType;
    }

    public int getTimesLeft() {
        return timesLeft;
    }

    public String getConvertStatus() {
        return convertStatus;
    }

    public String getCourseContentPhoto() {
        return courseContentPhoto;
    }
    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getStudyLength() {
        return studyLength;
    }

    public String getLength() {
        return length;
    }

    public String getStudyProgress() {
        return studyProgress;
    }

    /**
     * Pairs with isLastStudy(). Together they let the app mark a single content entry as the last
     * one studied.
     */
    public void setIsLastStudy(boolean isLastStudy) {
        this.isLastStudy = isLastStudy;
    }

    public long getCourseContentId() {
        return courseContentId;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    /**
     * Stored as a plain int with no range check, so any value the caller passes, including zero or
     * a negative one, is kept.
     */
    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCcvid() {
        return ccvid;
    }

    public void setCcvid(String ccvid) {
        this.ccvid = ccvid;
    }

    public boolean isLastStudy() {
        return isLastStudy;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setChoosed(boolean isChoosed) {
        this.isChoosed = isChoosed;
    }


    public void setMessage(String message) {
        this.message = message;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }

    public boolean isDownload() {
        return isDownload;
    }

    /**
     * isDownload and isDownloadList are separate columns. Setting one of them leaves the other
     * unchanged.
     */
    public void setDownload(boolean download) {
        isDownload = download;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isDownloadList() {
        return isDownloadList;
    }

    public void setDownloadList(boolean downloadList) {
        isDownloadList = downloadList;
    }

    /**
     * studyProgress stays a String, so it is stored exactly as given, with no numeric parsing or
     * range check.
     */
    public void setStudyProgress(String studyProgress) {
        this.studyProgress = studyProgress;
    }
}
