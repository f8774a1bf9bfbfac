/*
 * Stores a study-progress record in a local ActiveAndroid table. It holds flags for on-demand,
 * offline and finished study; ids for the live course, recorded course, resource, circle and
 * cluster; the minutes studied; and the user name. No field has a JSON annotation, so the values
 * come only from the setters and from rows loaded through the Model superclass.
 */
package com.nd.enaea.android.commune.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

import java.io.Serializable;

public class StudyProgress extends Model implements Serializable{
    /**
     * The three flags start false on a new object.
     */
    @Column
    private boolean isOndemand;
    @Column
    private boolean isOffline;
    @Column
    private boolean isFinish;
    /**
     * Ids are primitive longs, so an id that was never set is stored as 0, not null.
     */
    @Column
    private long liveCourseId;
    @Column
    private long liveRecordCourseId;
    @Column
    private long resourceId;
    @Column
    private long circleId;
    @Column
    private long clusterId;
    @Column
    private int studyMins;

    @Column(name = "userName")
    private String userName;

    public boolean isOndemand() {
        return isOndemand;
    }

    public void setOndemand(boolean ondemand) {
        isOndemand = ondemand;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public long getLiveCourseId() {
        return liveCourseId;
    }

    public void setLiveCourseId(long liveCourseId) {
        this.liveCourseId = liveCourseId;
    }

    public long getLiveRecordCourseId() {
        return liveRecordCourseId;
    }

    public void setLiveRecordCourseId(long liveRecordCourseId) {
        this.liveRecordCourseId = liveRecordCourseId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public long getClusterId() {
        return clusterId;
    }

    public void setClusterId(long clusterId) {
        this.clusterId = clusterId;
    }

    public int getStudyMins() {
        return studyMins;
    }

    public void setStudyMins(int studyMins) {
        this.studyMins = studyMins;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
