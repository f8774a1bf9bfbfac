/* Stand-in for the Aria download library fork (not served as the app calls it): a download as the app
 * sees it: id, type, state (-1 other, 0 failed, 1 complete, 2 stopped, 3 waiting, 4 running, 5 preparing,
 * 7 cancelled), sizes, speed, and the course details the app files it under. */
package com.arialyy.aria.core.common;

import com.arialyy.aria.util.CommonUtil;

public abstract class AbsEntity {
    protected long id = -1;
    protected int taskType;
    protected int state = -1;
    protected long fileSize;
    protected long currentProgress;
    protected volatile long speed;
    protected String titles = "";
    protected String titlt = "";
    protected String courseId = "0";
    protected String courseTitle = "";
    protected String courseContentId = "0";
    protected String length = "";
    protected String clusterName = "";
    protected String courseEndTime = "";
    protected int positionId;
    protected long circleId;
    protected int clusterId;
    protected long downsize;
    protected String studyProgress;
    protected boolean circleIsOutOfDate;

    /** The task's identity for the app: the URL of a single download. */
    public abstract String getKey();

    public long getId() {
        return id;
    }

    /** 1 plain HTTP file, 7 m3u8 VOD. */
    public int getTaskType() {
        return taskType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    /** The current speed, e.g. "1.20MB/s" (0 when not running). */
    public String getConvertSpeed() {
        return CommonUtil.formatFileSize(speed) + "/s";
    }

    public String getTitles() {
        return titles;
    }

    /** The content title shown for the download. */
    public String getTitlt() {
        return titlt;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseContentId() {
        return courseContentId;
    }

    /** The content's study length as the course data gives it. */
    public String getLength() {
        return length;
    }

    public String getClusterName() {
        return clusterName;
    }

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public int getPositionId() {
        return positionId;
    }

    public long getCircleId() {
        return circleId;
    }

    public int getClusterId() {
        return clusterId;
    }

    /** The size given by the course data when the download was made. */
    public long getDownsize() {
        return downsize;
    }

    public String getStudyProgress() {
        return studyProgress;
    }

    public void setStudyProgress(String studyProgress) {
        this.studyProgress = studyProgress;
    }

    public boolean isCircleIsOutOfDate() {
        return circleIsOutOfDate;
    }

    public void setCircleIsOutOfDate(boolean circleIsOutOfDate) {
        this.circleIsOutOfDate = circleIsOutOfDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return id >= 0 && o != null && o.getClass() == getClass() && ((AbsEntity) o).id == id;
    }

    @Override
    public int hashCode() {
        return id >= 0 ? Long.hashCode(id) : System.identityHashCode(this);
    }
}
