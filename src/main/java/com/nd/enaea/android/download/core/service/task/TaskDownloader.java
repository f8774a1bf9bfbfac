/*
 * Runs a whole download task. doWork first turns unconsumed repositories into saved resources,
 * checks for cancellation, notifies the listener, settles the task's total size, and then
 * downloads each unfinished resource in list order. Size probes and downloads both use resource
 * tasks from the secondary factory, which share one TaskHandle bound to this downloader. A size of
 * -2 marks an unknown total; while it holds, progress is recomputed after each resource, from
 * sizes or from the count of completed resources.
 */
package com.nd.enaea.android.download.core.service.task;

import android.content.Context;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.nd.enaea.android.download.api.constant.DownloadErrorMessages;
import com.nd.enaea.android.download.core.data.model.DownloadResource;
import com.nd.enaea.android.download.core.data.model.DownloadStatus;
import com.nd.enaea.android.download.core.data.model.DownloadTask;
import com.nd.enaea.android.download.core.data.model.ResourceRepository;
import com.nd.enaea.android.download.core.exception.DownloadException;
import com.nd.enaea.android.download.core.exception.FileSizeInvalidException;
import com.nd.enaea.android.download.core.service.repository.RepositoryHandler;
import com.nd.enaea.android.download.core.service.repository.RepositoryHandlerRegistry;
import com.nd.enaea.android.download.core.service.task2.ResourceTask;
import com.nd.enaea.android.download.core.service.task2.TaskHandle;
import com.nd.enaea.android.download.core.service.task2.TaskListener;
import com.nd.enaea.android.download.core.service.task2.TaskThread;

import java.util.List;

public class TaskDownloader extends TaskThread {

	protected static final String TAG2 = TaskDownloader.class.getSimpleName();

	/**
	 * Shared by every resource task this downloader creates, which use it for the task record,
	 * progress, speed and interruption checks.
	 */
	private TaskHandle taskHandle = new TaskHandle(this);

	/**
	 * Expands each repository not yet consumed into resources linked to it and to its task, then
	 * marks it consumed, all in one database transaction per repository. It throws when no handler
	 * is registered, even if there are no repositories, and when a creator is missing or yields no
	 * resources.
	 */
	protected void checkRepositories() throws DownloadException {

		List<ResourceRepository> repositories = task.getRepositories();

		if (!RepositoryHandlerRegistry.getInstance().hasAnyHandler()) {

			Log.e(TAG2, "repository handler is not ready!");
			throw new DownloadException(
					DownloadErrorMessages.repositoryErrorMessage);
		}

		if (repositories != null && !repositories.isEmpty()) {

			for (ResourceRepository repo : repositories) {

				if (repo.isConsume())

					continue;

				RepositoryHandler.ResourceCreator creator;

				try {

					creator = RepositoryHandlerRegistry.getInstance()
							.createResourceCreator(repo);
				} catch (DownloadException e) {
					throw e;
				} catch (Exception e) {

					e.printStackTrace();
					throw new DownloadException(
							DownloadErrorMessages.repositoryErrorMessage);
				}

				if (creator == null || creator.getResources().isEmpty()) {

					throw new DownloadException(
							DownloadErrorMessages.repositoryErrorMessage);
				}
				ActiveAndroid.beginTransaction();

				try {
					List<DownloadResource> resources = creator.getResources();

					for (int i = 0; i < resources.size(); ++i) {
						DownloadResource resource = resources.get(i);

						resource.setRepository(repo);
						resource.setDownloadTask(repo.getDownloadTask());
						resource.save();

					}

					repo.setConsume(true);

					repo.save();
					ActiveAndroid.setTransactionSuccessful();

				} finally {
					ActiveAndroid.endTransaction();
				}

			}

		}

	}

	/**
	 * A positive stored task size is reused. Otherwise the sizes are summed: positive stored sizes
	 * are added, unset ones are probed and saved, and any -2 makes the total -2. After that, every
	 * later resource is probed and saved, whatever its stored size, but not added. For example,
	 * 3000 plus a probed 2000 gives 5000; a total of zero or less, other than -2, throws.
	 */
	protected void computeTotalFileSize() throws Exception {
		Log.d(TAG2, "begin  publicTotalSize");

		if (task.getFileSize() > 0) {
			Log.d(TAG2, "end  publicTotalSize");
			return;
		}
		Log.i(TAG2, "reset download task file size");
		long taskTotalSize = 0;
		List<DownloadResource> resources = task.getResources();
		if (resources.isEmpty()) {

			Log.w(TAG2,
					("task#" + task.getTaskId())
							+ "'s resources is empty");
		}

		// -2 marks a size that is not known in advance
		for (DownloadResource resource : resources) {

			if (taskTotalSize == -2L) {

				ResourceTask resourceTask = DownloaderFactoryHolder
						.getSecondaryFactory().createResourceTask(context,
								resource, taskHandle);

				resource.setFileSize(resourceTask.getTotalSize());
				resource.save();

			} else {
				if (resource.getFileSize() > 0) {
					taskTotalSize += resource.getFileSize();

				} else if (resource.getFileSize() == -2L) {
					Log.d(TAG2, ("task#" + task.getTaskId())
							+ "'s fileSize is unknown");

					taskTotalSize = -2L;

				} else {
					ResourceTask resourceTask = DownloaderFactoryHolder
							.getSecondaryFactory().createResourceTask(context,
									resource, taskHandle);
					long resourceSize = resourceTask.getTotalSize();

					resource.setFileSize(resourceSize);
					resource.save();
					if (resourceSize != -2L) {
						if (taskTotalSize != -2L) {
							taskTotalSize += resourceSize;
						}
					} else {
						Log.d(TAG2, ("task#" + task.getTaskId())
								+ "'s fileSize is unknown");
						taskTotalSize = -2L;
					}

				}

			}

		}
		if (taskTotalSize <= 0
				& taskTotalSize != -2L)

			throw new FileSizeInvalidException();

		task.setFileSize(taskTotalSize);
		task.save();

		Log.d(TAG2, "end  publicTotalSize");
	}

	/**
	 * Does nothing unless the task size is unknown (-2); with a known size, progress comes from
	 * the resource workers. Once every resource has a size, progress is the share of completed
	 * bytes; otherwise it is the share of completed resources, so 2 of 5 gives 40.
	 */
	private void updateProgress() {
		if (task.getFileSize() != -2L) {
			return;
		}

		{
			boolean fileSizeKnownAllResource = true;

			List<DownloadResource> resources = task.getResources();
			for (DownloadResource resource : resources) {

				if (resource.getFileSize() == -2L) {

					fileSizeKnownAllResource = false;
					break;
				}
			}

			if (fileSizeKnownAllResource) {

				long totalSize = 0;
				long downSize = 0;

				for (DownloadResource resource : resources) {

					if (resource.getStatus() == DownloadStatus.STATUS_COMPLETED) {

						downSize += resource.getFileSize();
					}
					totalSize += resource.getFileSize();

				}

				// Storing the total means the guard above returns early on every later call.
				task.setFileSize(totalSize);
				task.save();

				onProgress((int) (downSize * 100 / totalSize));

			} else {
				int completedCount = 0;
				for (DownloadResource resource : resources) {
					if (resource.getStatus() == DownloadStatus.STATUS_COMPLETED) {
						++completedCount;
					}
				}

				onProgress(completedCount * 100 / resources.size());
			}
		}
	}

	/**
	 * Skips resources that are already completed, so a restarted task resumes at the first
	 * unfinished one; each download finishes or throws before the next one starts.
	 */
	protected void downloadResources() throws Exception {

		List<DownloadResource> resources = task.getResources();

		for (DownloadResource resource : resources) {

			if (resource.getStatus() != DownloadStatus.STATUS_COMPLETED) {

				ResourceTask resourceTask = DownloaderFactoryHolder
						.getSecondaryFactory().createResourceTask(context,
								resource, taskHandle);

				resourceTask.execute();

				updateProgress();
			}
		}

	}

	@Override
	public void doWork() throws Exception {

		// Repository expansion runs before sizing, so the resources it saves are in place when the
		// task's resources are read.
		checkRepositories();
		checkCancelled();
		listener.onDownloadStarted(task);

		computeTotalFileSize();
		downloadResources();

	}

	public TaskDownloader(Context context, DownloadTask task,
			TaskListener listener) {
		super(context, task, listener);
	}

}
