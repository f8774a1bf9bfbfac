/*
 * Holds one course attachment entry as private fields, with a getter and setter for each, and does
 * no computation or validation. It declares no constructor, so Java gives it a public no-argument
 * one. Every field starts at its default: null for references, 0 for numbers and false for the six
 * flags. Boolean accessors are named isIs followed by the field name, such as isIsGuest.
 */
package com.nd.enaea.android.commune.data.model;

public class CourseAttachmentdto {

    private int contentId;
    private int courseAttachmentContentId;
    /**
     * The attachment has two address fields, this String and the Object-typed downLoadUrl, and
     * nothing here fills one from the other.
     */
    private String courseAttachmentContentUrl;
    private String displaySize;
    private Object downLoadUrl;
    private int downloadTime;
    private Object encoding;
    private String filename;
    /**
     * filesize is an int, while displaySize is a separate String; setting one never updates the
     * other.
     */
    private int filesize;
    private Object ftpfile;
    private int id;
    /**
     * The six boolean flags default to false, so a flag that is never set reads as false rather
     * than unknown.
     */
    private boolean isGuest;
    private boolean isHaveOffline;
    private boolean isNeedBuy;
    private boolean isOrgAdmin;
    private boolean isOrgAdminCandRead;
    private boolean isOwner;
    private String mimetype;
    /**
     * A long, so it can hold values past the int range; it reads 0 until setModifiedTime is
     * called.
     */
    private long modifiedTime;
    /**
     * snapshotInfoId and uuid are Object, as are encoding, ftpfile and downLoadUrl, so callers
     * must check the runtime type before casting.
     */
    private Object snapshotInfoId;
    private Object uuid;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getCourseAttachmentContentId() {
        return courseAttachmentContentId;
    }

    public void setCourseAttachmentContentId(int courseAttachmentContentId) {
        this.courseAttachmentContentId = courseAttachmentContentId;
    }

    public String getCourseAttachmentContentUrl() {
        return courseAttachmentContentUrl;
    }

    public void setCourseAttachmentContentUrl(String courseAttachmentContentUrl) {
        this.courseAttachmentContentUrl = courseAttachmentContentUrl;
    }

    public String getDisplaySize() {
        return displaySize;
    }

    public void setDisplaySize(String displaySize) {
        this.displaySize = displaySize;
    }

    public Object getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(Object downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public int getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(int downloadTime) {
        this.downloadTime = downloadTime;
    }

    public Object getEncoding() {
        return encoding;
    }

    public void setEncoding(Object encoding) {
        this.encoding = encoding;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getFilesize() {
        return filesize;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public Object getFtpfile() {
        return ftpfile;
    }

    public void setFtpfile(Object ftpfile) {
        this.ftpfile = ftpfile;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns isGuest; the isIs pattern repeats for each flag, and callers must use these exact
     * method names.
     */
    public boolean isIsGuest() {
        return isGuest;
    }

    public void setIsGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

    public boolean isIsHaveOffline() {
        return isHaveOffline;
    }

    public void setIsHaveOffline(boolean isHaveOffline) {
        this.isHaveOffline = isHaveOffline;
    }

    public boolean isIsNeedBuy() {
        return isNeedBuy;
    }

    public void setIsNeedBuy(boolean isNeedBuy) {
        this.isNeedBuy = isNeedBuy;
    }

    public boolean isIsOrgAdmin() {
        return isOrgAdmin;
    }

    public void setIsOrgAdmin(boolean isOrgAdmin) {
        this.isOrgAdmin = isOrgAdmin;
    }

    public boolean isIsOrgAdminCandRead() {
        return isOrgAdminCandRead;
    }

    public void setIsOrgAdminCandRead(boolean isOrgAdminCandRead) {
        this.isOrgAdminCandRead = isOrgAdminCandRead;
    }

    public boolean isIsOwner() {
        return isOwner;
    }

    public void setIsOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    public String getMimetype() {
        return mimetype;
    }

    public void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }

    /**
     * Returns the stored long unchanged; no unit or format conversion happens here.
     */
    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public Object getSnapshotInfoId() {
        return snapshotInfoId;
    }

    public void setSnapshotInfoId(Object snapshotInfoId) {
        this.snapshotInfoId = snapshotInfoId;
    }

    public Object getUuid() {
        return uuid;
    }

    public void setUuid(Object uuid) {
        this.uuid = uuid;
    }
}
