/*
 * Serializable holder for one video variant: a quality label, an int size and the video URL, each
 * with a getter and setter and no validation.
 */
package com.nd.enaea.android.commune.data.model;

import java.io.Serializable;

/**
 * 视频地址实体
 */
public class VideoList implements Serializable{

    /**
     * 清晰度
     */
    private String quality;
    /**
     * 文件大小
     */
    private int videoSize;
    /**
     * 视频地址
     */
    private String videoUrl;

    public String getQuality() {
        return quality;
    }

    /**
     * As an int, this tops out at 2,147,483,647 in whatever unit the source uses.
     */
    public int getVideoSize() {
        return videoSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
