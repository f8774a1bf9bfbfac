/*
 * Describes one file attached to a discussion thread, bound from JSON by Jackson through
 * @JsonProperty keys on the private fields. Keys whose content is not pinned down are typed
 * Object, so they receive whatever Jackson builds: null, a String, a number, or a Map or List for
 * nested JSON. Two extra fields, Message and Code, carry no annotation and are reached only
 * through their accessors. Each field has a getter and a setter that pass the value through
 * without conversion.
 */
package com.nd.enaea.android.commune.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 *班级讨论主题添加的附件
 *
 */
public class ClassDiscussAnnex implements Serializable {
	@JsonProperty("mimetype")
	private String mimetype;
	/**
	 * Callers must check the runtime type before casting: a JSON object here arrives as a Map, not
	 * as a typed model.
	 */
	@JsonProperty("courseAttachmentContentUrl")
	private Object courseAttachmentContentUrl;
	@JsonProperty("ftpfile")
	private Object ftpfile;
	/**
	 * For an is-prefixed boolean, Jackson takes the name from the getter: isIsOrgAdmin strips "is"
	 * and yields isOrgAdmin, which matches this key, so the annotated field and the accessor pair
	 * describe one property rather than two.
	 */
	@JsonProperty("isOrgAdmin")
	private boolean isOrgAdmin;
	@JsonProperty("contentId")
	private int contentId;
	@JsonProperty("filesize")
	private int filesize;
	/**
	 * The field is named fileName, but the key and the accessors getFilename and setFilename all
	 * give the property name filename, which keeps them linked as one property.
	 */
	@JsonProperty("filename")
	private String fileName;
	@JsonProperty("downloadTime")
	private int downloadTime;
	@JsonProperty("uuid")
	private Object uuid;
	@JsonProperty("isNeedBuy")
	private boolean isNeedBuy;
	@JsonProperty("displaySize")
	private String displaySize;
	@JsonProperty("downLoadUrl")
	private String downLoadUrl;
    @JsonProperty("isGuest")
    private boolean isGuest;
    @JsonProperty("isHaveOffline")
    private boolean isHaveOffline;
    @JsonProperty("isOrgAdminCandRead")
    private boolean isOrgAdminCandRead;
    @JsonProperty("isOwner")
    private boolean isOwner;
    /**
     * A long, unlike the other numeric fields, which are int, so values beyond the int range fit.
     */
    @JsonProperty("modifiedTime")
    private long modifiedTime;
    @JsonProperty("snapshotInfoId")
    private Object snapshotInfoId;
    @JsonProperty("encoding")
    private Object encoding;
    @JsonProperty("courseAttachmentContentId")
    private Object courseAttachmentContentId;
    @JsonProperty("id")
    private int id;
    /**
     * Without an annotation, Jackson names these by their accessors, so getMessage/setMessage and
     * getCode/setCode bind the lowercase keys "message" and "code"; the capitalised private field
     * names play no part.
     */
    private String Message;
    private int Code;

	public int getCode() {
		return Code;
	}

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
		return fileName;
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

	public String getMessage() {
		return Message;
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

	/**
	 * Assigns without this. because the capitalised field name differs from the lowercase
	 * parameter, so there is no shadowing.
	 */
	public void setCode(int code) {
		Code = code;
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

	public void setFilename(String fileName) {
		this.fileName = fileName;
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

	public void setMessage(String message) {
		Message = message;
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
