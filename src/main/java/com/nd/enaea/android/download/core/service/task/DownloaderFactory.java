/*
 * Creates the download workers: a file deleter, an HTTP worker for one resource, and a task-level
 * downloader that walks a task's resources. Each call returns a new object and the factory holds
 * no state, so instances can be swapped through DownloaderFactoryHolder.
 */
package com.nd.enaea.android.download.core.service.task;

import android.content.Context;

import com.nd.enaea.android.download.core.data.model.DownloadResource;
import com.nd.enaea.android.download.core.data.model.DownloadTask;
import com.nd.enaea.android.download.core.service.task2.DownloadThread;
import com.nd.enaea.android.download.core.service.task2.ResourceTask;
import com.nd.enaea.android.download.core.service.task2.TaskHandle;
import com.nd.enaea.android.download.core.service.task2.TaskListener;
import com.nd.enaea.android.download.core.service.task2.TaskThread;

public class DownloaderFactory {

	public DownloadThread createFileDeleter(DownloadResource resource) {
		return new DeleteFileThread(resource);
	}

	/**
	 * Resource tasks here are always HTTP workers; TaskDownloader gets them through the secondary
	 * factory, both to probe sizes and to download.
	 */
	public ResourceTask createResourceTask(Context context,
			DownloadResource resource, TaskHandle taskHandle) {
			return new HttpDownloadWorker(context, resource,
					taskHandle);

	}

	public TaskThread createTaskDownloader(Context context, DownloadTask task,
			TaskListener listener) {
		return new TaskDownloader(context, task, listener);

	}

}
