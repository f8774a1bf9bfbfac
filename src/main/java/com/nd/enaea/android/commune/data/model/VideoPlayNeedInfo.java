/*
 * Serializable bundle of what a player is handed for one video: resource and course ids, a title,
 * a local path, a remote URL and an isOffline flag. Nothing here ties the flag to either location,
 * so callers choose which to use.
 */
package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

public class VideoPlayNeedInfo implements Serializable {
    private long resourceId;
    private long courseId;
    private boolean isOffline;
    private String videoPath;
    private String videoUrl;
    /**
     * The misspelling resoruceTitle appears in the field, getter and setter alike, so a rename
     * must change all three together.
     */
    private String resoruceTitle;

    public long getCourseId() {
        return courseId;
    }

    public String getResoruceTitle() {
        return resoruceTitle;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    /**
     * The setter is setOffline while the field is isOffline, which matches the is-prefixed getter
     * isOffline.
     */
    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public void setResoruceTitle(String resoruceTitle) {
        this.resoruceTitle = resoruceTitle;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
