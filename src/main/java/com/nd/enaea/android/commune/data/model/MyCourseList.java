/*
 * Describes one course entry in the learner's course list as parsed from JSON, with Jackson
 * binding each key to the field that has the same @JsonProperty name. Almost every field is typed
 * Object, so its runtime class follows the JSON value. The three tag flags are booleans, and the
 * live-course block is a typed nested object. The class only stores and returns these values; it
 * appears both as MyCourseListMap's single "dto" and as the items of MyCourseDtoList.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MyCourseList implements Serializable{
    /**
     * Fields typed Object receive whatever Jackson's untyped binding produces: a String for text,
     * an Integer, Long or Double for numbers, a Boolean, a List for arrays, a Map for objects, or
     * null. For example, courseId 42 arrives as an Integer, so code must check the class before
     * casting.
     */
    @JsonProperty("canRemove")
    private Object canRemove;
    @JsonProperty("canView")
    private Object canView;
    @JsonProperty("contentLength")
    private Object contentLength;
    @JsonProperty("courseContentCount")
    private Object courseContentCount;
    @JsonProperty("courseId")
    private Object courseId;
    @JsonProperty("courseLength")
    private Object courseLength;
    @JsonProperty("coursePhoto")
    private Object coursePhoto;
    @JsonProperty("courseTags")
    private Object courseTags;
    @JsonProperty("courseTitle")
    private Object courseTitle;
    @JsonProperty("courseType")
    private Object courseType;
    @JsonProperty("dateLastStudy")
    private Object dateLastStudy;
    /**
     * The JSON key is the upper-case "ID", which Jackson matches case-sensitively by default, so a
     * lower-case "id" key would not reach this field.
     */
    @JsonProperty("ID")
    private Object ID;
    @JsonProperty("isNew")
    private Object isNew;
    @JsonProperty("isRequired")
    private Object isRequired;
    /**
     * Unlike its neighbours this field is typed, so Jackson builds a LiveCourseShowDTOS from the
     * nested object and leaves null when the key is absent or null.
     */
    @JsonProperty("liveCourseShowDTO")
    private LiveCourseShowDTOS liveCourseShowDTO;
    @JsonProperty("remark")
    private Object remark;
    @JsonProperty("resourceType")
    private Object resourceType;
    @JsonProperty("studyProgress")
    private Object studyProgress;
    @JsonProperty("syllabusResourceId")
    private Object syllabusResourceId;
    @JsonProperty("teacherName")
    private Object teacherName;
    /**
     * The three tags are primitives, so an absent key leaves them false, and they cannot hold null
     * the way the Object fields can.
     */
    @JsonProperty("externalLinkTag")
    private boolean externalLinkTag;
    @JsonProperty("icourseTag")
    private boolean icourseTag;
    @JsonProperty("richmediaTag")
    private boolean richmediaTag;

    /**
     * Getters hand back the stored object itself with no conversion, so what a caller receives
     * depends on the JSON value that was parsed.
     */
    public Object getCanRemove() {
        return canRemove;
    }

    public Object getCanView() {
        return canView;
    }

    public Object getContentLength() {
        return contentLength;
    }

    public Object getCourseContentCount() {
        return courseContentCount;
    }

    public Object getCourseId() {
        return courseId;
    }

    public Object getCourseLength() {
        return courseLength;
    }

    public Object getCoursePhoto() {
        return coursePhoto;
    }

    public Object getCourseTags() {
        return courseTags;
    }

    public Object getCourseTitle() {
        return courseTitle;
    }

    public Object getCourseType() {
        return courseType;
    }

    public Object getDateLastStudy() {
        return dateLastStudy;
    }

    public Object getID() {
        return ID;
    }

    public Object getIsNew() {
        return isNew;
    }

    public Object getIsRequired() {
        return isRequired;
    }

    public LiveCourseShowDTOS getLiveCourseShowDTO() {
        return liveCourseShowDTO;
    }

    public Object getRemark() {
        return remark;
    }

    public Object getResourceType() {
        return resourceType;
    }

    public Object getStudyProgress() {
        return studyProgress;
    }

    public Object getSyllabusResourceId() {
        return syllabusResourceId;
    }

    public Object getTeacherName() {
        return teacherName;
    }

    public boolean isExternalLinkTag() {
        return externalLinkTag;
    }

    public boolean isIcourseTag() {
        return icourseTag;
    }

    public boolean isRichmediaTag() {
        return richmediaTag;
    }

    /**
     * Setters accept any Object, so values set in code need not match the class Jackson would have
     * produced for the same field.
     */
    public void setCanRemove(Object canRemove) {
        this.canRemove = canRemove;
    }

    public void setCanView(Object canView) {
        this.canView = canView;
    }

    public void setContentLength(Object contentLength) {
        this.contentLength = contentLength;
    }

    public void setCourseContentCount(Object courseContentCount) {
        this.courseContentCount = courseContentCount;
    }

    public void setCourseId(Object courseId) {
        this.courseId = courseId;
    }

    public void setCourseLength(Object courseLength) {
        this.courseLength = courseLength;
    }

    public void setCoursePhoto(Object coursePhoto) {
        this.coursePhoto = coursePhoto;
    }

    public void setCourseTags(Object courseTags) {
        this.courseTags = courseTags;
    }

    public void setCourseTitle(Object courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setCourseType(Object courseType) {
        this.courseType = courseType;
    }

    public void setDateLastStudy(Object dateLastStudy) {
        this.dateLastStudy = dateLastStudy;
    }

    public void setExternalLinkTag(boolean externalLinkTag) {
        this.externalLinkTag = externalLinkTag;
    }

    public void setID(Object ID) {
        this.ID = ID;
    }

    public void setIcourseTag(boolean icourseTag) {
        this.icourseTag = icourseTag;
    }

    public void setIsNew(Object isNew) {
        this.isNew = isNew;
    }

    public void setIsRequired(Object isRequired) {
        this.isRequired = isRequired;
    }

    public void setLiveCourseShowDTO(LiveCourseShowDTOS liveCourseShowDTO) {
        this.liveCourseShowDTO = liveCourseShowDTO;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setResourceType(Object resourceType) {
        this.resourceType = resourceType;
    }

    public void setRichmediaTag(boolean richmediaTag) {
        this.richmediaTag = richmediaTag;
    }

    public void setStudyProgress(Object studyProgress) {
        this.studyProgress = studyProgress;
    }

    public void setSyllabusResourceId(Object syllabusResourceId) {
        this.syllabusResourceId = syllabusResourceId;
    }

    public void setTeacherName(Object teacherName) {
        this.teacherName = teacherName;
    }
}
