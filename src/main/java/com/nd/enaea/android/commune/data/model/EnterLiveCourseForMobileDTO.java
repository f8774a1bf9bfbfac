/*
 * Carries the details of one live course as Jackson decodes them: title, state, start and end
 * times, cover photo path, descriptions, teacher data, and the gsId, gsNumber and attToken values.
 * It is the innermost level of a three-step wrapper: EnterLiveCourseForMobileEntry holds an
 * EnterLiveCourseForMobileMap under "map", and that map holds this object under "dto". Every field
 * except ID is a String, so times, lengths and states arrive as raw text, and any parsing is left
 * to the caller.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class EnterLiveCourseForMobileDTO implements Serializable{

    /**
     * Bound to the upper-case key "ID". Jackson matches key case exactly by default, so a
     * lower-case "id" would not fill it. As a primitive long, it stays 0 when the key is absent.
     */
    @JsonProperty("ID")
    private long ID;
    @JsonProperty("title")
    private String title;
    @JsonProperty("operationState")
    private String operationState;
    /**
     * startTime and endTime, like courseTime and contentLength below, are held as the text the
     * server sent; nothing here parses them or checks their format.
     */
    @JsonProperty("startTime")
    private String startTime;
    @JsonProperty("endTime")
    private String endTime;
    @JsonProperty("coursePhotoPath")
    private String coursePhotoPath;
    @JsonProperty("courseDescription")
    private String courseDescription;
    @JsonProperty("courseTime")
    private String courseTime;
    @JsonProperty("contentLength")
    private String contentLength;
    @JsonProperty("teacherId")
    private String teacherId;
    @JsonProperty("teacherName")
    private String teacherName;
    @JsonProperty("teacherPhoto")
    private String teacherPhoto;
    @JsonProperty("lectureDescription")
    private String lectureDescription;
    /**
     * gsId, gsNumber and attToken are opaque strings passed through as received; null means the
     * key was missing or held null.
     */
    @JsonProperty("gsId")
    private String gsId;
    @JsonProperty("gsNumber")
    private String gsNumber;
    /**
     * courseStatus and operationState come from separate keys, each kept as raw text, and no fixed
     * set of values is enforced here.
     */
    @JsonProperty("courseStatus")
    private String courseStatus;
    @JsonProperty("attToken")
    private String attToken;

    public String getAttToken() {
        return attToken;
    }

    public void setAttToken(String attToken) {
        this.attToken = attToken;
    }

    public String getContentLength() {
        return contentLength;
    }

    public void setContentLength(String contentLength) {
        this.contentLength = contentLength;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public String getCoursePhotoPath() {
        return coursePhotoPath;
    }

    public void setCoursePhotoPath(String coursePhotoPath) {
        this.coursePhotoPath = coursePhotoPath;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGsId() {
        return gsId;
    }

    public void setGsId(String gsId) {
        this.gsId = gsId;
    }

    public String getGsNumber() {
        return gsNumber;
    }

    public void setGsNumber(String gsNumber) {
        this.gsNumber = gsNumber;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getLectureDescription() {
        return lectureDescription;
    }

    public void setLectureDescription(String lectureDescription) {
        this.lectureDescription = lectureDescription;
    }

    public String getOperationState() {
        return operationState;
    }

    public void setOperationState(String operationState) {
        this.operationState = operationState;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherPhoto() {
        return teacherPhoto;
    }

    public void setTeacherPhoto(String teacherPhoto) {
        this.teacherPhoto = teacherPhoto;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
