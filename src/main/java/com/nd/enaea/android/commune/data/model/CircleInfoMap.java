/*
 * Describes one circle as Jackson reads it: circle and cluster names, class and study counts, an
 * introduction, monitor, date text, and start and end times. The coaches arrive as a nested
 * CircleInfoCoach. Times and dateInfo stay as the server's strings and are not parsed here.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class CircleInfoMap implements Serializable {
    @JsonProperty("circleName")
    private String circleName;
    /**
     * classNum and studyNum are long primitives, so a missing key reads as 0.
     */
    @JsonProperty("classNum")
    private long classNum;
    @JsonProperty("clusterName")
    private String clusterName;
    /**
     * A nested object whose list key holds the coaches. The field stays null when the JSON has no
     * coach key.
     */
    @JsonProperty("coach")
    private CircleInfoCoach coach;
    @JsonProperty("dateInfo")
    private String dateInfo;
    /**
     * Kept as text, so comparing endTime with startTime needs parsing outside this class.
     */
    @JsonProperty("endTime")
    private String endTime;
    @JsonProperty("introduce")
    private String introduce;
    @JsonProperty("monitor")
    private String monitor;
    @JsonProperty("startTime")
    private String startTime;
    @JsonProperty("studyNum")
    private long studyNum;

    public String getCircleName() {
        return circleName;
    }

    public long getClassNum() {
        return classNum;
    }

    public String getClusterName() {
        return clusterName;
    }

    public CircleInfoCoach getCoach() {
        return coach;
    }

    public String getDateInfo() {
        return dateInfo;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getMonitor() {
        return monitor;
    }

    public String getStartTime() {
        return startTime;
    }

    public long getStudyNum() {
        return studyNum;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setClassNum(long classNum) {
        this.classNum = classNum;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public void setCoach(CircleInfoCoach coach) {
        this.coach = coach;
    }

    public void setDateInfo(String dateInfo) {
        this.dateInfo = dateInfo;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setMonitor(String monitor) {
        this.monitor = monitor;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStudyNum(long studyNum) {
        this.studyNum = studyNum;
    }
}
