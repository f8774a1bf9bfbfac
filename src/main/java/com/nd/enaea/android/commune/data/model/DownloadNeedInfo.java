/*
 * Each field is bound to the JSON key named in its annotation. Renaming a field changes nothing in
 * the JSON, while changing an annotation changes how descriptions already written are read.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * What a lesson video download needs, and what playing it back offline needs. It is written as
 * JSON into the download task's description.
 */
public class DownloadNeedInfo implements Serializable {

    @JsonProperty("resourceId")
    private long resourceId;
    /**
     * The key is "resourceTitle", while the field and its accessors say Tile; the key is what the
     * JSON holds.
     */
    @JsonProperty("resourceTitle")
    private String resourceTile;
    @JsonProperty("courseId")
    private long courseId;
    @JsonProperty("courseTitle")
    private String courseTitle;
    @JsonProperty("videoUrl")
    private String videoUrl;
    /**
     * Has no setter here; its value comes only from the JSON.
     */
    @JsonProperty("videoPath")
    private String videoPath;

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceTile() {
        return resourceTile;
    }

    public void setResourceTile(String resourceTile) {
        this.resourceTile = resourceTile;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
