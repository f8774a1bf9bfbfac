/*
 * Combines a response status (message, code, url) with one cluster's details in a single flat
 * object. The details are names, start and end times, coach, monitor, introduction, and class and
 * study counts. There are no annotations, so instances come from the constructor and are adjusted
 * through the setters.
 */
package com.nd.enaea.android.commune.data.model;

public class ProjectInformationBean {

    /**
     * clusterName : 今天的任务
     * startTime : 2016-03-02 09:22
     * introduce : 啊实打实大苏打实打实的
     * endTime : 2016-02-27 16:30
     * circleName : 圈子名称
     * classNum : 45
     * studyNum : 74
     */

    private String message;
    private int code;
    private String url;

    /**
     * These cluster fields are package-private, so other classes in this package can read and
     * write them without the accessors.
     */
    String clusterName;
    /**
     * Start and end times are kept as minute-precision text as received; nothing here parses or
     * orders them.
     */
    String startTime;
    String coach;
    String introduce;
    String monitor;
    String endTime;
    String circleName;
    int classNum;
    int studyNum;

    /**
     * Sets every field except url, which stays null until setUrl is called. This is the only
     * constructor, so no instance can be created without supplying all eleven values.
     */
    public ProjectInformationBean(String message, int code, String clusterName, String startTime, String coach, String introduce, String monitor, String endTime, String circleName, int classNum, int studyNum) {
        this.message = message;
        this.code = code;
        this.clusterName = clusterName;
        this.startTime = startTime;
        this.coach = coach;
        this.introduce = introduce;
        this.monitor = monitor;
        this.endTime = endTime;
        this.circleName = circleName;
        this.classNum = classNum;
        this.studyNum = studyNum;
    }

    public String getCircleName() {
        return circleName;
    }

    public int getClassNum() {
        return classNum;
    }

    public String getClusterName() {
        return clusterName;
    }

    public String getCoach() {
        return coach;
    }

    public int getCode() {
        return code;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getMessage() {
        return message;
    }

    public String getMonitor() {
        return monitor;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStudyNum() {
        return studyNum;
    }

    public String getUrl() {
        return url;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public void setCoach(String coach) {
        this.coach = coach;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMonitor(String monitor) {
        this.monitor = monitor;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
