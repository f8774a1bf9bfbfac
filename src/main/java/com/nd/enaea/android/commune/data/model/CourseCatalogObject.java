/*
 * Holds one catalog entry's title, ids, keys and local-play flag, with getters and setters and no
 * logic, and implements Serializable so it can be written with Java object serialization.
 */
package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

public class CourseCatalogObject implements Serializable{
    /**
     * 视频title
     */
    private String title;
    /**
     * cc视频id
     */
    private String ccvid;

    /**
     * courseContentId is a String, not a number, so it is stored exactly as given.
     */
    private String courseContentId;

    private String ccSiteId;
    private String ccKey;

    private String circleId;

    /**
     * Defaults to false; its setter is setLocalPlay and its getter is isLocalPlay.
     */
    private boolean isLocalPlay;

    public String getCcKey() {
        return ccKey;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCourseContentId() {
        return courseContentId;
    }

    public String getCcvid() {
        return ccvid;
    }

    public String getTitle() {
        return title;
    }

    public String getCcSiteId() {
        return ccSiteId;
    }

    public void setCcKey(String ccKey) {
        this.ccKey = ccKey;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setCcvid(String ccvid) {
        this.ccvid = ccvid;
    }

    public void setCcSiteId(String ccSiteId) {
        this.ccSiteId = ccSiteId;
    }

    public void setCourseContentId(String courseContentId) {
        this.courseContentId = courseContentId;
    }

    public void setLocalPlay(boolean localPlay) {
        isLocalPlay = localPlay;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLocalPlay() {
        return isLocalPlay;
    }

    /**
     * Prints title and ccvid in single quotes and circleId, isLocalPlay and courseContentId
     * unquoted; ccSiteId and ccKey do not appear, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "CourseCatalogObject{" +
                "title='" + title + '\'' +
                ", ccvid='" + ccvid + '\'' +
                ", circleId=" + circleId +
                ", isLocalPlay=" + isLocalPlay +
                ", courseContentId=" + courseContentId +
                '}';
    }
}
