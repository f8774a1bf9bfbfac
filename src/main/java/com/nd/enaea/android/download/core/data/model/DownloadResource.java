/*
 * ActiveAndroid model for one downloadable file of a task, stored in the DownloadResource table
 * with _id as its id column. Each row links to its DownloadTask and, optionally, to a
 * ResourceRepository through foreign keys declared with CASCADE on delete. The builder creates
 * rows as STATUS_UNDEFINED. Status, localPath, progress and fileSize are then updated as the
 * download runs, and resetTask sets them back.
 */
package com.nd.enaea.android.download.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.nd.enaea.android.download.core.data.model.schema.DownloadResourceColumns;

import java.io.Serializable;

@Table(name = "DownloadResource", id = "_id")
public class DownloadResource extends Model implements DownloadResourceColumns,
		Serializable {

	@Column(name = "task", onDelete = Column.ForeignKeyAction.CASCADE)
	DownloadTask downloadTask;

	/**
	 * Null for resources added directly through the builder. resetTask deletes only the rows where
	 * this is set.
	 */
	@Column(name = "repository", onDelete = Column.ForeignKeyAction.CASCADE)
	ResourceRepository repository;

	@Column(name = "uri")
	String uri;

	@Column(name = "title")
	String title;

	@Column(name = "status")
	DownloadStatus status;

	@Column(name = "localPath")
	String localPath;

	@Column(name = "progress")
	int progress;

	/**
	 * Indexed so that lookups by extraData avoid a full table scan.
	 */
	@Column(name = "extraData", index = true)
	String extraData;

	@Column(name = "contentType")
	String contentType;

	/**
	 * -1 when the builder was given no size. The three-argument constructor leaves it at 0.
	 */
	@Column(name = "fileSize")
	long fileSize;

	public String getContentType() {
		return contentType;
	}

	public DownloadTask getDownloadTask() {
		return downloadTask;
	}

	public String getExtraData() {
		return extraData;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getLocalPath() {
		return localPath;
	}

	public int getProgress() {
		return progress;
	}

	public ResourceRepository getRepository() {
		return repository;
	}

	/**
	 * The row id, which exists only after the resource has been saved.
	 */
	public long getResId() {
		return getId();
	}

	public DownloadStatus getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getUri() {
		return uri;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setDownloadTask(DownloadTask downloadTask) {
		this.downloadTask = downloadTask;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setRepository(ResourceRepository repository) {
		this.repository = repository;
	}

	public void setStatus(DownloadStatus status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	/**
	 * @param title
	 *            该资源的标题, 例如表示该资源的文件名
	 */
	public DownloadResource(String uri, String title, String extraData) {
		this.uri = uri;
		this.title = title;
		this.extraData = extraData;
	}

	public DownloadResource(String uri, String title, long fileSize,
			String extraData) {
		this.uri = uri;
		this.title = title;
		this.fileSize = fileSize;
		this.extraData = extraData;
	}

	/**
	 * ActiveAndroid needs a no-argument constructor to create instances when loading rows.
	 */
	public DownloadResource() {
	}
}
