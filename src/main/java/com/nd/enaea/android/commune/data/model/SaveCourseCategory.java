/*
 * Mutable pair of two long ids, a syllabus resource id and a course id, with getters, setters and
 * a readable toString.
 */
package com.nd.enaea.android.commune.data.model;

/**
 * 保存选择的课程 分类
 */


public class SaveCourseCategory {
    private long syllabusResourceId;     //课程 syllabusResourceId
    private long courseId;

    public long getCourseId() {
        return courseId;
    }

    public long getSyllabusResourceId() {
        return syllabusResourceId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setSyllabusResourceId(long syllabusResourceId) {
        this.syllabusResourceId = syllabusResourceId;
    }
    @Override
    public String toString() {
        return "SaveCourseCategory{" +
                "syllabusResourceId=" + syllabusResourceId +
                ", courseId=" + courseId +
                '}';
    }

    /**
     * Leaves both ids at 0 until the setters run.
     */
    public SaveCourseCategory() {

    }

    /**
     * Both parameters are long, so passing courseId first still compiles but stores the two ids
     * swapped.
     */
    public SaveCourseCategory(long syllabusResourceId, long courseId) {
        this.syllabusResourceId = syllabusResourceId;
        this.courseId = courseId;
    }
}
