/*
 * Holds a course's summary, parsed from the courseInfo JSON object and storable as an
 * ActiveAndroid row. Seven fields map both to JSON keys and to columns. courseAttachmentdtoList
 * comes only from JSON and is never stored. userId is stored under the column userName and has no
 * JSON key. The setters cover only the class name, the attachment list and the user, so the
 * remaining values come from parsing or from a loaded row.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@SuppressWarnings("serial")
public class CourseInfo extends Model implements Serializable {

    @JsonProperty("classname")
    @Column
    private String classname;

    @JsonProperty("courseId")
    @Column
    private long courseId;

    @JsonProperty("introduce")
    @Column
    private String introduce;

    @JsonProperty("length")
    @Column
    private String length;

    @JsonProperty("studyLength")
    @Column
    private String studyLength;

    @JsonProperty("studyProgress")
    @Column
    private String studyProgress;

    @JsonProperty("teacherName")
    @Column
    private String teacherName;

    @JsonProperty("courseAttachmentdtoList")
    private CourseAttachmentdtoList courseAttachmentdtoList;

    /**
     * The Java field is userId but the column is userName, so queries must use userName. setUserId
     * is the only accessor, so the value goes into the table but is not read back here.
     */
    @Column(name = "userName")
    private String userId;

    public String getClassname() {
        return classname;
    }

    public CourseAttachmentdtoList getCourseAttachmentdtoList() {
        return courseAttachmentdtoList;
    }

    public long getCourseId() {
        return courseId;
    }

    public String getIntroduce() {
        return introduce;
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

    public String getTeacherName() {
        return teacherName;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setCourseAttachmentdtoList(CourseAttachmentdtoList courseAttachmentdtoList) {
        this.courseAttachmentdtoList = courseAttachmentdtoList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
