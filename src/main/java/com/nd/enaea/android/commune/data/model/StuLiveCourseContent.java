/*
 * Main data of one live-course content item as parsed by Jackson: identifiers, title and type,
 * cover photo, playback keys, study progress, a video list and two loosely typed values. Every
 * field has a getter and a setter and there is no logic, so each value means whatever the JSON
 * supplied. Lengths and progress arrive as strings while contentSecondLength is an int, so callers
 * parse the string forms themselves.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 直播的主要信息
 */
public class StuLiveCourseContent {
    /**
     * ccKey, ccSiteId and ccvid are kept as plain strings and passed on unchanged.
     */
    @JsonProperty("ccKey")
    private String ccKey;
    @JsonProperty("ccSiteId")
    private String ccSiteId;
    @JsonProperty("ccvid")
    private String ccvid;
    /**
     * A missing numeric key leaves 0 here, and likewise in courseContentId and courseId.
     */
    @JsonProperty("contentSecondLength")
    private int contentSecondLength;
    @JsonProperty("contentTitle")
    private String contentTitle;
    @JsonProperty("contentType")
    private String contentType;
    @JsonProperty("convertStatus")
    private String convertStatus;
    /**
     * Held as an int, so the JSON number must fit in 32 bits; StuICourseMap keeps the same id as a
     * long.
     */
    @JsonProperty("courseContentId")
    private int courseContentId;
    @JsonProperty("courseContentPhoto")
    private String courseContentPhoto;
    @JsonProperty("courseId")
    private int courseId;
    /**
     * The accessors are isIsLastStudy and setIsLastStudy; the JSON key comes from the annotation.
     */
    @JsonProperty("isLastStudy")
    private boolean isLastStudy;
    @JsonProperty("length")
    private String length;
    @JsonProperty("studyLength")
    private String studyLength;
    @JsonProperty("studyProgress")
    private String studyProgress;
    /**
     * Declared as Object, so Jackson stores whatever JSON type arrives: a String, a number, a
     * Boolean, a Map, a List or null. Callers must check the type before casting.
     */
    @JsonProperty("timesLeft")
    private Object timesLeft;
    @JsonProperty("isUseGsRecordCourse")
    private boolean isUseGsRecordCourse;
    /**
     * Null when "videoList" is absent.
     */
    @JsonProperty("videoList")
    private CourseContentVideoList videoList;
    /**
     * Also an Object, so its type is decided at run time just as for timesLeft.
     */
    @JsonProperty("videoUrl")
    private Object videoUrl;

    public String getCcKey() {
        return ccKey;
    }

    public String getCcSiteId() {
        return ccSiteId;
    }

    public String getCcvid() {
        return ccvid;
    }

    public int getContentSecondLength() {
        return contentSecondLength;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentType() {
        return contentType;
    }

    public String getConvertStatus() {
        return convertStatus;
    }

    public int getCourseContentId() {
        return courseContentId;
    }

    public String getCourseContentPhoto() {
        return courseContentPhoto;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getLength() {
        return length;
    }

    public String getStudyLength() {
        return studyLength;
    }

    public String getStudyProgress() {
        return studyProgress;
    }

    /**
     * Returns the raw bound value; for example, a JSON 3 comes back as an Integer and "3" as a
     * String.
     */
    public Object getTimesLeft() {
        return timesLeft;
    }

    public CourseContentVideoList getVideoList() {
        return videoList;
    }

    public Object getVideoUrl() {
        return videoUrl;
    }

    public boolean isIsLastStudy() {
        return isLastStudy;
    }

    /**
     * Getter for isUseGsRecordCourse; the matching setter drops the "is" prefix and is named
     * setUseGsRecordCourse.
     */
    public boolean isUseGsRecordCourse() {
        return isUseGsRecordCourse;
    }

    public void setCcKey(String ccKey) {
        this.ccKey = ccKey;
    }

    public void setCcSiteId(String ccSiteId) {
        this.ccSiteId = ccSiteId;
    }

    public void setCcvid(String ccvid) {
        this.ccvid = ccvid;
    }

    public void setContentSecondLength(int contentSecondLength) {
        this.contentSecondLength = contentSecondLength;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setConvertStatus(String convertStatus) {
        this.convertStatus = convertStatus;
    }

    public void setCourseContentId(int courseContentId) {
        this.courseContentId = courseContentId;
    }

    public void setCourseContentPhoto(String courseContentPhoto) {
        this.courseContentPhoto = courseContentPhoto;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setIsLastStudy(boolean isLastStudy) {
        this.isLastStudy = isLastStudy;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setStudyLength(String studyLength) {
        this.studyLength = studyLength;
    }

    public void setStudyProgress(String studyProgress) {
        this.studyProgress = studyProgress;
    }

    public void setTimesLeft(Object timesLeft) {
        this.timesLeft = timesLeft;
    }

    public void setUseGsRecordCourse(boolean useGsRecordCourse) {
        isUseGsRecordCourse = useGsRecordCourse;
    }

    public void setVideoList(CourseContentVideoList videoList) {
        this.videoList = videoList;
    }

    public void setVideoUrl(Object videoUrl) {
        this.videoUrl = videoUrl;
    }
}
