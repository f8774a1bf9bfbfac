/*
 * Plain mutable holder for one resource: three Strings (title, uri, MIME type) and seven boxed
 * Long values (length, position, progress, duration, file size, start and end time). Each field is
 * read and written through a matching getter and setter that does no checking. No equals, hashCode
 * or toString is defined, so two instances compare by identity.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

public class ResourceMeta {
    /**
     * All Long fields start as null and setters accept null, so unboxing a getter result into a
     * long throws a NullPointerException until a value is set. No unit or range is enforced on any
     * field.
     */
    private Long length;
    private String title;
    private String uri;
    private Long position;
    private Long progress;
    private Long duration;
    private Long fileSize;
    private String mimeType;
    private Long startTime;
    private Long endTime;
    public Long getProgress() {
        return progress;
    }

    public Long getStartTime() {
        return startTime;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getUri() {
        return uri;
    }

    public String getTitle() {
        return title;
    }

    public Long getLength() {
        return length;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public Long getPosition() {
        return position;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getDuration() {
        return duration;
    }

    public void setProgress(Long progress) {
        this.progress = progress;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLength(Long length) {
        this.length = length;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }
}
