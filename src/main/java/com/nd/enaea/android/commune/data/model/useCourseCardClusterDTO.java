/*
 * Flat Serializable record of a cluster and its circle from a course-card response: ids, names,
 * status codes as longs, three boolean flags, and start and end kept as strings. Each field maps
 * to the JSON key of the same spelling and has a plain getter and setter. There are no checks and
 * no derived values.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 高研院蓝卡获取
 */
public class useCourseCardClusterDTO implements Serializable{


    @JsonProperty("circleId")
    private long circleId;

    @JsonProperty("circleIsOutOfDate")
    private boolean circleIsOutOfDate;

    @JsonProperty("circleName")
    private String circleName;

    /**
     * Status values are raw longs with no constants or range checks here, so what each number
     * means is left to callers.
     */
    @JsonProperty("circlePlanStatus")
    private long circlePlanStatus;

    /**
     * The key circlemanager is all lower case, unlike its camel-case neighbours. Jackson matches
     * keys case-sensitively by default, so this spelling must stay exact.
     */
    @JsonProperty("circlemanager")
    private boolean circlemanager;

    @JsonProperty("clusterId")
    private long clusterId;

    @JsonProperty("clusterName")
    private String clusterName;

    @JsonProperty("confineEnabled")
    private boolean confineEnabled;

    /**
     * start and end keep the strings as sent, not parsed into dates. Ordering or comparing them
     * needs parsing elsewhere.
     */
    @JsonProperty("end")
    private String end;

    @JsonProperty("start")
    private String start;

    @JsonProperty("status")
    private long status;


    public long getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public long getCirclePlanStatus() {
        return circlePlanStatus;
    }

    public long getClusterId() {
        return clusterId;
    }

    public String getClusterName() {
        return clusterName;
    }

    public String getEnd() {
        return end;
    }

    public String getStart() {
        return start;
    }

    public long getStatus() {
        return status;
    }

    public boolean isCircleIsOutOfDate() {
        return circleIsOutOfDate;
    }

    public boolean isCirclemanager() {
        return circlemanager;
    }

    public boolean isConfineEnabled() {
        return confineEnabled;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setCircleIsOutOfDate(boolean circleIsOutOfDate) {
        this.circleIsOutOfDate = circleIsOutOfDate;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setCirclePlanStatus(long circlePlanStatus) {
        this.circlePlanStatus = circlePlanStatus;
    }

    public void setCirclemanager(boolean circlemanager) {
        this.circlemanager = circlemanager;
    }

    public void setClusterId(long clusterId) {
        this.clusterId = clusterId;
    }

    public void setClusterName(String clusterName) {
        this.clusterName = clusterName;
    }

    public void setConfineEnabled(boolean confineEnabled) {
        this.confineEnabled = confineEnabled;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStatus(long status) {
        this.status = status;
    }
}
