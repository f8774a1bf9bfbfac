/*
 * Carries one course content item as a plain Serializable value object with no JSON or database
 * annotations. The constructor fills every field in one call, and each getter and setter then
 * reads or replaces a single field. toString prints every field except isUseGsRecordCourse, so
 * that flag never appears in logged output.
 */
package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

/**
 * 课程目录
 */
@SuppressWarnings("serial")
public class CourseContentForMobileDTO implements Serializable {

    /**
     * Assigns the arguments in order without checks, so nulls pass straight through. Several
     * neighbouring parameters are Strings (contentTitle, contentType, convertStatus,
     * courseContentPhoto, studyLength, length), so swapping two of them still compiles but stores
     * each value in the other's field.
     */
    public CourseContentForMobileDTO(long courseContentId, String contentTitle, String contentType,
            int timesLeft, String convertStatus, String courseContentPhoto, String studyLength, String length,
            long courseId, String studyProgress, String videoUrl,
            String ccvid, boolean isUseGsRecordCourse) {
        this.courseContentId = courseContentId;
        this.contentTitle = contentTitle;
        this.contentType = contentType;
        this.timesLeft = timesLeft;
        this.convertStatus = convertStatus;
        // The fields CourseContentPhoto and Length start with a capital letter. Each lower-case
        // parameter reaches its field only through these assignments.
        this.CourseContentPhoto = courseContentPhoto;
        this.studyLength = studyLength;
        this.Length = length;
        this.courseId = courseId;
        this.studyProgress = studyProgress;
        this.videoUrl = videoUrl;
        this.ccvid = ccvid;
        this.isUseGsRecordCourse = isUseGsRecordCourse;
    }

    @Override
    public String toString() {
        // String values are wrapped in single quotes and numbers are not. For example, id 5 with
        // title Intro gives CourseContentForMobileDTO{courseContentId=5, contentTitle='Intro',
        // ...}, and a null String prints as 'null'.
        return "CourseContentForMobileDTO{" +
                "courseContentId=" + courseContentId +
                ", contentTitle='" + contentTitle + '\'' +
                ", contentType='" + contentType + '\'' +
                ", timesLeft=" + timesLeft +
                ", convertStatus='" + convertStatus + '\'' +
                ", CourseContentPhoto='" + CourseContentPhoto + '\'' +
                ", studyLength='" + studyLength + '\'' +
                ", Length='" + Length + '\'' +
                ", courseId=" + courseId +
                ", studyProgress='" + studyProgress + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", ccvid='" + ccvid + '\'' +
                '}';
    }

    private long courseContentId;
    private String contentTitle;
    private String contentType;
    private int timesLeft;
    private String convertStatus;
    /**
     * The name is capitalised, unlike the other fields, but getCourseContentPhoto and
     * setCourseContentPhoto follow normal bean naming, so callers never see the capital.
     */
    private String CourseContentPhoto;
    private String studyLength;
    /**
     * Capitalised like CourseContentPhoto. It is reached through getLength and setLength, and it
     * is a String, so no unit or format is enforced.
     */
    private String Length;
    private long courseId;
    private String studyProgress;
    private String videoUrl;
    private String ccvid;
    /**
     * The one field that toString leaves out. It is read through isUseGsRecordCourse() and written
     * through setUseGsRecordCourse.
     */
    private boolean isUseGsRecordCourse;


    public String getCcvid() {
        return ccvid;
    }

    public void setCcvid(String ccvid) {
        this.ccvid = ccvid;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getConvertStatus() {
        return convertStatus;
    }

    public void setConvertStatus(String convertStatus) {
        this.convertStatus = convertStatus;
    }

    public long getCourseContentId() {
        return courseContentId;
    }

    public void setCourseContentId(long courseContentId) {
        this.courseContentId = courseContentId;
    }

    public String getCourseContentPhoto() {
        return CourseContentPhoto;
    }

    public void setCourseContentPhoto(String courseContentPhoto) {
        CourseContentPhoto = courseContentPhoto;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getLength() {
        return Length;
    }

    public void setLength(String length) {
        Length = length;
    }

    public String getStudyLength() {
        return studyLength;
    }

    public void setStudyLength(String studyLength) {
        this.studyLength = studyLength;
    }

    public String getStudyProgress() {
        return studyProgress;
    }

    public void setStudyProgress(String studyProgress) {
        this.studyProgress = studyProgress;
    }

    public int getTimesLeft() {
        return timesLeft;
    }

    public void setTimesLeft(int timesLeft) {
        this.timesLeft = timesLeft;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isUseGsRecordCourse() {
        return isUseGsRecordCourse;
    }

    public void setUseGsRecordCourse(boolean useGsRecordCourse) {
        isUseGsRecordCourse = useGsRecordCourse;
    }
}
