/*
 * Collects a download's title, description, extra data, resources and repositories, then writes
 * them to the ActiveAndroid database as one DownloadTask with its child rows. Callers chain the
 * add and set methods, each of which returns the same builder, and call build() when done. An
 * optional TaskMatcher lets build() compare the new task with tasks already stored. On a match it
 * deletes the row it just saved and returns the existing task instead, so a repeated request can
 * resolve to one task.
 */
package com.nd.enaea.android.download.api;

import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.nd.enaea.android.download.api.db.dao.DownloadTaskManager;
import com.nd.enaea.android.download.core.data.model.DownloadResource;
import com.nd.enaea.android.download.core.data.model.DownloadStatus;
import com.nd.enaea.android.download.core.data.model.DownloadTask;
import com.nd.enaea.android.download.core.data.model.ResourceRepository;

import java.util.ArrayList;
import java.util.List;

public class DownloadTaskBuilder2 {

	private static final String LOG_TAG = "g";

	/**
	 * Lets build() detect a duplicate in two stages. getSelection narrows the SQL query, and
	 * matches then decides for each returned row. A null selection means every other stored task
	 * is passed to matches.
	 */
	public static interface TaskMatcher {
		/**
		 * query之后的where筛选条件，不用写where关键字
		 */
		String getSelection();

		/**
		 * 判断所有符合<code>getSelection()</code>的已存在的任务是否与<code>newTask</code>
		 * 符合
		 */
		boolean matches(DownloadTask newTask, DownloadTask existedTask);
	}

	private String description;
	private boolean enabled = true;
	private String extraData;
	private List<DownloadResource> resources = new ArrayList<DownloadResource>();
	private List<ResourceRepository> repositories = new ArrayList<ResourceRepository>();
	private String title;
	private TaskMatcher matcher;

	public static DownloadTaskBuilder2 create() {
		return new DownloadTaskBuilder2();
	}

	public DownloadTaskBuilder2 addRepository(String uri, String extraData) {
		return addRepository(null, uri, extraData);
	}

	/**
	 * A null uri is only logged as a warning; the repository is still created and added.
	 */
	public DownloadTaskBuilder2 addRepository(String name, String uri,
			String extraData) {
		if (uri == null) {
			Log.w(LOG_TAG, "repository uri is null");
		}
		if (repositories == null) {
			repositories = new ArrayList<ResourceRepository>();
		}
		ResourceRepository repository = new ResourceRepository(name, uri,
				extraData);
		repositories.add(repository);
		return this;
	}

	public DownloadTaskBuilder2 addResource(String uri, String extraData) {
		return addResource(uri, null, extraData);
	}

	/**
	 * Every resource starts as STATUS_UNDEFINED, the same as the task build() creates.
	 */
	public DownloadTaskBuilder2 addResource(String uri, String title,
			long fileSize, String extraData) {
		if (uri == null) {
			Log.w(LOG_TAG, "resource uri is null");
		}
		if (resources == null) {
			resources = new ArrayList<DownloadResource>();
		}
		DownloadResource resource = new DownloadResource(uri, title, fileSize,
				extraData);
		resource.setStatus(DownloadStatus.STATUS_UNDEFINED);
		resources.add(resource);
		return this;
	}

	public DownloadTaskBuilder2 addResource(String uri, String title,
			String extraData) {
		// -1 is passed as the file size when the caller gives none.
		return addResource(uri, title, -1, extraData);
	}

	/**
	 * The task is saved first, outside the transaction, so it has an id before the children
	 * reference it. The children are then saved in one transaction. If a save throws, that
	 * transaction ends without success and those child rows are dropped, but the task row stays.
	 * synchronized serializes concurrent build() calls on one builder.
	 */
	synchronized DownloadTask build() {
		DownloadTask task = new DownloadTask();
		task.setTitle(title);
		task.setDescription(description);
		task.setExtraData(extraData);
		task.setStatus(DownloadStatus.STATUS_UNDEFINED);
		task.save();

		ActiveAndroid.beginTransaction();
		try {
			for (ResourceRepository repository : repositories) {
				repository.setDownloadTask(task);
				repository.save();
			}
			for (DownloadResource res : resources) {
				res.setDownloadTask(task);
				res.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}

		if (matcher != null) {
			// Excludes the task just saved so it cannot match itself. With the selection
			// "extraData = 'x'" the clause becomes "_id <> ? and (extraData = 'x')". The
			// parentheses stop an OR in the selection from escaping the exclusion.
			String whereSql = "_id <> ?";
			if (matcher.getSelection() != null) {
				whereSql = whereSql + " and (" + matcher.getSelection() + ")";
			}
			for (DownloadTask t : DownloadTaskManager.findTasksWhere(whereSql,
					task.getTaskId())) {
				if (matcher.matches(task, t)) {
					// 删除新添加的任务
					DownloadTaskManager.deleteTask(task);
					return t;
				}
			}
		}

		return task;
	}

	boolean isEnabled() {
		return enabled;
	}

	public DownloadTaskBuilder2 setDescription(String description) {
		this.description = description;
		return this;
	}

	public DownloadTaskBuilder2 setMatcher(TaskMatcher matcher) {
		this.matcher = matcher;
		return this;
	}

	public DownloadTaskBuilder2 setExtraData(String extraData) {
		this.extraData = extraData;
		return this;
	}

	public DownloadTaskBuilder2 setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public DownloadTaskBuilder2 setTitle(String title) {
		this.title = title;
		return this;
	}
}
