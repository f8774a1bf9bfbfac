/*
 * Jackson-bound attachment record for an expert reply's answer analysis. It holds the file name,
 * size in two forms, download path and count, permission flags, MIME type, modification time and
 * related content ids. Each field is tied by its annotation to the JSON key of the same name, and
 * every accessor just reads or replaces it without checks. Nothing derives one value from another.
 * Keys whose samples are null are declared as Object so that any JSON value binds.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 专家回复页面的专家回复答案解析
 */

public class ExpertReplyDetailsAttachment implements Serializable {

    /**
     * displaySize : 3.07MB
     * downLoadUrl : /commune/base/api/download?id=24644
     * downloadTime : 0
     * encoding : null
     * filesize : 3214879
     * ftpfile : null
     * id : 24644
     * isGuest : false
     * isHaveOffline : false
     * isNeedBuy : false
     * isOrgAdmin : true
     * isOrgAdminCandRead : true
     * isOwner : false
     * mimetype : docx
     * modifiedTime : 1471068889000
     * snapshotInfoId : null
     * contentId : 24635
     * courseAttachmentContentId : null
     * courseAttachmentContentUrl : null
     */

    @JsonProperty("displaySize")
    private String displaySize;
    /**
     * Stored exactly as received, and no base address is added here. The sample in the class
     * comment is a path, not a full address.
     */
    @JsonProperty("downLoadUrl")
    private String downLoadUrl;
    /**
     * int counter; a missing key leaves 0.
     */
    @JsonProperty("downloadTime")
    private int downloadTime;
    /**
     * Object lets Jackson bind whatever arrives: JSON null stays null, a string becomes a String
     * and a number becomes a boxed Number, so readers must check the type before casting. The same
     * holds for ftpfile, snapshotInfoId, uuid and the two courseAttachment fields.
     */
    @JsonProperty("encoding")
    private Object encoding;
    /**
     * Absent from the class comment's sample, so it stays null whenever a response omits it.
     */
    @JsonProperty("filename")
    private String filename;
    /**
     * Held as an int, which caps it at Integer.MAX_VALUE (2147483647). displaySize carries the
     * server's own readable form and is never recomputed from this value.
     */
    @JsonProperty("filesize")
    private int filesize;
    @JsonProperty("ftpfile")
    private Object ftpfile;
    /**
     * Separate from contentId; both are int and each is bound from its own key.
     */
    @JsonProperty("id")
    private int id;
    /**
     * The flags are primitive booleans, so a missing key leaves false.
     */
    @JsonProperty("isGuest")
    private boolean isGuest;
    @JsonProperty("isHaveOffline")
    private boolean isHaveOffline;
    @JsonProperty("isNeedBuy")
    private boolean isNeedBuy;
    @JsonProperty("isOrgAdmin")
    private boolean isOrgAdmin;
    @JsonProperty("isOrgAdminCandRead")
    private boolean isOrgAdminCandRead;
    @JsonProperty("isOwner")
    private boolean isOwner;
    @JsonProperty("mimetype")
    private String mimetype;
    /**
     * long, so large values such as the 13-digit sample in the class comment bind without
     * overflow.
     */
    @JsonProperty("modifiedTime")
    private long modifiedTime;
    @JsonProperty("snapshotInfoId")
    private Object snapshotInfoId;
    /**
     * Not in the class comment's sample; stays null when the response omits it.
     */
    @JsonProperty("uuid")
    private Object uuid;

    @JsonProperty("contentId")
    private int contentId;
    @JsonProperty("courseAttachmentContentId")
    private Object courseAttachmentContentId;
    @JsonProperty("courseAttachmentContentUrl")
    private Object courseAttachmentContentUrl;

    public int getContentId() {
        return contentId;
    }

    public Object getCourseAttachmentContentId() {
        return courseAttachmentContentId;
    }

    public Object getCourseAttachmentContentUrl() {
        return courseAttachmentContentUrl;
    }

    public String getDisplaySize() {
        return displaySize;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public int getDownloadTime() {
        return downloadTime;
    }

    public Object getEncoding() {
        return encoding;
    }

    public String getFilename() {
        return filename;
    }

    public int getFilesize() {
        return filesize;
    }

    public Object getFtpfile() {
        return ftpfile;
    }

    public int getId() {
        return id;
    }

    public String getMimetype() {
        return mimetype;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public Object getSnapshotInfoId() {
        return snapshotInfoId;
    }

    public Object getUuid() {
        return uuid;
    }

    /**
     * Boolean getters keep the doubled isIs prefix formed from the field names, and callers must
     * use these exact names.
     */
    public boolean isIsGuest() {
        return isGuest;
    }

    public boolean isIsHaveOffline() {
        return isHaveOffline;
    }

    public boolean isIsNeedBuy() {
        return isNeedBuy;
    }

    public boolean isIsOrgAdmin() {
        return isOrgAdmin;
    }

    public boolean isIsOrgAdminCandRead() {
        return isOrgAdminCandRead;
    }

    public boolean isIsOwner() {
        return isOwner;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setCourseAttachmentContentId(Object courseAttachmentContentId) {
        this.courseAttachmentContentId = courseAttachmentContentId;
    }

    public void setCourseAttachmentContentUrl(Object courseAttachmentContentUrl) {
        this.courseAttachmentContentUrl = courseAttachmentContentUrl;
    }

    public void setDisplaySize(String displaySize) {
        this.displaySize = displaySize;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setDownloadTime(int downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setEncoding(Object encoding) {
        this.encoding = encoding;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public void setFtpfile(Object ftpfile) {
        this.ftpfile = ftpfile;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

    public void setIsHaveOffline(boolean isHaveOffline) {
        this.isHaveOffline = isHaveOffline;
    }

    public void setIsNeedBuy(boolean isNeedBuy) {
        this.isNeedBuy = isNeedBuy;
    }

    public void setIsOrgAdmin(boolean isOrgAdmin) {
        this.isOrgAdmin = isOrgAdmin;
    }

    public void setIsOrgAdminCandRead(boolean isOrgAdminCandRead) {
        this.isOrgAdminCandRead = isOrgAdminCandRead;
    }

    public void setIsOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    public void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setSnapshotInfoId(Object snapshotInfoId) {
        this.snapshotInfoId = snapshotInfoId;
    }

    public void setUuid(Object uuid) {
        this.uuid = uuid;
    }
}
