/*
 * ActiveAndroid model for one of several alternative download addresses of a task, stored in the
 * ResourceRepository table. It links to its task with CASCADE on delete. Resources can point back
 * to it through their repository column, which getResource queries. The consume flag marks a
 * repository as taken or done, and resetTask clears it on every repository of the task.
 */
package com.nd.enaea.android.download.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.nd.enaea.android.download.core.data.model.schema.ResourceColumns;

import java.io.Serializable;
import java.util.List;

/**
 * @brief 用在给定的多个下载地址中，用来标识其中的一个地址是否下载
 */
@Table(name = "ResourceRepository", id = "_id")
public class ResourceRepository extends Model implements ResourceColumns,
		Serializable {

	@Column(name = "task", onDelete = Column.ForeignKeyAction.CASCADE)
	DownloadTask downloadTask;

	@Column(name = "name")
	String name;

	/**
	 * Indexed so that lookups by address avoid a full table scan.
	 */
	@Column(name = "uri", index = true)
	String uri;

	@Column(name="extraData", index = true)
	String extraData;

	/**
	 * False for a new object until set.
	 */
	@Column(name = "consume")
	boolean consume;

	public DownloadTask getDownloadTask() {
		return downloadTask;
	}

	public String getExtraData() {
		return extraData;
	}

	public String getName() {
		return name;
	}

	public long getRepositoryId() {
		return getId();
	}

	public List<DownloadResource> getResource() {
		return getMany(DownloadResource.class, "repository");
	}

	public String getUri() {
		return uri;
	}

	/**
	 * 该仓库是否被占用, 或者是否下载成功
	 */
	public boolean isConsume() {
		return consume;
	}

	public void setConsume(boolean consume) {
		this.consume = consume;
	}

	public void setDownloadTask(DownloadTask downloadTask) {
		this.downloadTask = downloadTask;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public ResourceRepository(String uri, String extraData) {
		this(null, uri, extraData);
	}

	public ResourceRepository(String name, String uri, String extraData) {
		this.name = name;
		this.uri = uri;
		this.extraData = extraData;
	}
	/**
	 * ActiveAndroid needs a no-argument constructor to create instances when loading rows.
	 */
	public ResourceRepository() {
	}
}
