/*
 * One courseware file of a live course as bound from JSON: a content id, an address string, a file
 * name and a MIME type, each with a getter and a setter.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 直播课程课件
 */
public class StuLiveCourseAttachment {
    /**
     * Stays 0 when the key is missing; the three strings stay null in the same case.
     */
    @JsonProperty("contentId")
    private long contentId;
    @JsonProperty("courseAttachmentContentUrl")
    private String courseAttachmentContentUrl;
    @JsonProperty("filename")
    private String filename;
    /**
     * Kept as the raw string the JSON carries; nothing in this class checks it.
     */
    @JsonProperty("mimetype")
    private String mimetype;

    public long getContentId() {
        return contentId;
    }

    public String getCourseAttachmentContentUrl() {
        return courseAttachmentContentUrl;
    }

    public String getFilename() {
        return filename;
    }

    public String getMimetype() {
        return mimetype;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setCourseAttachmentContentUrl(String courseAttachmentContentUrl) {
        this.courseAttachmentContentUrl = courseAttachmentContentUrl;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }
}
