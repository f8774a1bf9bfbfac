/*
 * Carries one response about live courses: a list of LiveCourseShowDTO entries together with a
 * message, a numeric code, a required flag, a total count and two assessment counts. Values enter
 * through the constructor or the setters and leave through the getters and toString; nothing here
 * is computed or checked.
 */
package com.nd.enaea.android.commune.data.model;

import java.util.List;

public class LiveClassResult {
    /**
     * The constructor does not set this, so it stays null until setList is called, and getList
     * returns null until then.
     */
    private List<LiveCourseShowDTO> list;
    private String Message;
    private int code;
    private boolean isRequired;
    private int totalCount;
    private int assessmentRequire;
    private int assessmentComplete;

    /**
     * Fills every field except list. Argument order matters: totalCount, assessmentRequire and
     * assessmentComplete are three adjacent ints, so swapped arguments still compile and land in
     * the wrong fields.
     */
    public LiveClassResult(String Message, int code, boolean isRequired, int totalCount, int assessmentRequire , int assessmentComplete){
        this.Message = Message;
        this.code = code;
        this.isRequired = isRequired;
        this.totalCount = totalCount;
        this.assessmentRequire = assessmentRequire;
        this.assessmentComplete = assessmentComplete;
    }

    public int getAssessmentComplete() {
        return assessmentComplete;
    }

    public int getAssessmentRequire() {
        return assessmentRequire;
    }

    public int getCode() {
        return code;
    }

    public List<LiveCourseShowDTO> getList() {
        return list;
    }

    public String getMessage() {
        return Message;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setAssessmentComplete(int assessmentComplete) {
        this.assessmentComplete = assessmentComplete;
    }

    public void setAssessmentRequire(int assessmentRequire) {
        this.assessmentRequire = assessmentRequire;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<LiveCourseShowDTO> list) {
        this.list = list;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Prints list last by relying on each LiveCourseShowDTO's own toString; a null list prints as
     * null.
     */
    @Override
    public String toString() {
        return "LiveClassResult{" +
                "Message='" + Message + '\'' +
                ", code=" + code +
                ", isRequired=" + isRequired +
                ", totalCount=" + totalCount +
                ", assessmentRequire=" + assessmentRequire +
                ", assessmentComplete=" + assessmentComplete +
                ", list=" + list +
                '}';
    }
}
