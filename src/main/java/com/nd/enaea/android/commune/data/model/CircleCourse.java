/*
 * Represents one course offered in a circle in two forms: a row that ActiveAndroid stores through
 * its Column fields, and an object Jackson fills from the JSON keys named in JsonProperty.
 * Selection state is held in selected, canRemoved and isRequired. beforeSelected has no column, so
 * it lives only in memory. Equality and hashing go by title whenever the title is set, so two
 * objects with the same title count as one course in sets and in list lookups.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CircleCourse extends Model implements Serializable {

    //是否已经选中的课程
    private boolean beforeSelected;
    /**
     * Stored as a column but carries no JsonProperty annotation, unlike most of the other fields.
     */
    @Column(name = "categoryId")
    private String categoryId;
    @Column(name = "circleId")
    private long circleId;
    @Column(name = "courseId")
    @JsonProperty("courseId")
    private long courseId;
    @JsonProperty("contentLength")
    @Column(name = "contentLength")
    private String contentLength;
    @Column(name = "coursePhoto")
    @JsonProperty("coursePhoto")
    private String coursePhoto;
    @JsonProperty("icourseUrl")
    @Column(name = "icourseUrl")
    private String icourseUrl;
    @Column(name = "projectId")
    private String projectId;
    @Column(name = "syllabusId")
    private long syllabusId;
    //获取微课id
    @JsonProperty("syllabusResourceId")
    @Column(name = "syllabusResourceId")
    private long syllabusResourceId;
    @JsonProperty("teacherName")
    @Column(name = "teacherName")
    private String teacherName;
    @JsonProperty("title")
    @Column(name = "title")
    private String title;
    @Column(name = "userName")
    private String userName;
    //可否被移除
    @Column(name = "canRemoved")
    @JsonProperty("canRemoved")
    private boolean canRemoved;
    //是否必学
    @JsonProperty("isRequired")
    @Column(name = "isRequired")
    private boolean isRequired;
    //是否选中
    @JsonProperty("selected")
    @Column(name = "selected")
    private boolean selected;

    /**
     * When this title is non-null and o is a CircleCourse, the result is a plain title comparison.
     * For example, two objects both titled "A" but with courseIds 1 and 2 are equal. In every
     * other case the decision falls to Model.equals.
     */
    @Override
    public boolean equals(Object o) {

        if (o instanceof CircleCourse) {

            CircleCourse circleCourse = (CircleCourse) o;
            // Only this object's title is checked for null. A null title on the other side makes
            // String.equals return false.
            if (null != title) {

                return title.equals(circleCourse.title);
            }
        }
        return super.equals(o);
    }

    /**
     * Uses the title's hash in exactly the case where equals compares by title, so courses equal
     * by title produce the same hash. A null title falls back to Model's hash.
     */
    @Override
    public int hashCode() {
        return null != title ? title.hashCode() : super.hashCode();
    }

    public String getCategoryId() {
        return categoryId;
    }

    public long getCircleId() {
        return circleId;
    }

    public String getContentLength() {
        return contentLength;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getCoursePhoto() {
        return coursePhoto;
    }

    public String getIcourseUrl() {
        return icourseUrl;
    }

    public String getProjectId() {
        return projectId;
    }

    public long getSyllabusId() {
        return syllabusId;
    }

    public long getSyllabusResourceId() {
        return syllabusResourceId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Reads the in-memory flag, which defaults to false until setBeforeSelected is called on this
     * instance.
     */
    public boolean isBeforeSelected() {
        return beforeSelected;
    }

    public boolean isCanRemoved() {
        return canRemoved;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBeforeSelected(boolean beforeSelected) {
        this.beforeSelected = beforeSelected;
    }

    public void setCanRemoved(boolean canRemoved) {
        this.canRemoved = canRemoved;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setContentLength(String contentLength) {
        this.contentLength = contentLength;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCoursePhoto(String coursePhoto) {
        this.coursePhoto = coursePhoto;
    }

    public void setIcourseUrl(String icourseUrl) {
        this.icourseUrl = icourseUrl;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSyllabusId(long syllabusId) {
        this.syllabusId = syllabusId;
    }

    public void setSyllabusResourceId(long syllabusResourceId) {
        this.syllabusResourceId = syllabusResourceId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints only the title and the three selection flags. Ids, URLs and names are left out.
     */
    @Override
    public String toString() {
        return "CircleCourse{" +
                "title='" + title + '\'' +
                ", selected=" + selected +
                ", canRemoved=" + canRemoved +
                ", isRequired=" + isRequired +
                '}';
    }
}
