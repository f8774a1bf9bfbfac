/*
 * Static database helpers for download tasks on top of ActiveAndroid. It offers lookups by id, by
 * extraData or by a raw where clause, deletion by id, and two bulk state changes. pauseActiveTasks
 * and resetTask put all their writes in one transaction, so a failure partway leaves no
 * half-updated rows. Every method runs synchronously on the calling thread.
 */
package com.nd.enaea.android.download.api.db.dao;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.nd.enaea.android.download.core.data.model.DownloadResource;
import com.nd.enaea.android.download.core.data.model.DownloadStatus;
import com.nd.enaea.android.download.core.data.model.DownloadTask;
import com.nd.enaea.android.download.core.data.model.ResourceRepository;

import java.util.List;

public class DownloadTaskManager {

	/**
	 * A null task is ignored rather than deleted.
	 */
	public static void deleteTask(DownloadTask task) {
		if (task != null) {
			deleteTaskById(task.getTaskId());
		}
	}

	public static void deleteTaskById(long taskId) {
		// Removes the task row by id. Resource and repository rows reference the task through
		// columns declared with CASCADE on delete.
		Model.delete(DownloadTask.class, taskId);
	}

	public static DownloadTask findTaskById(long taskId) {
		// executeSingle gives null when no row has this id.
		return new Select().from(DownloadTask.class).where("_id = ?", taskId)
				.executeSingle();
	}

	/**
	 * 查找extraData等于指定值的所有任务, 注意该字段需要被索引
	 * 
	 * @param extraData
	 *            为null时返回所有的任务
	 */
	public static List<DownloadTask> findTasksByExtraData(String extraData) {
		if (extraData == null) {
			return new Select().from(DownloadTask.class).execute();
		}
		return new Select().from(DownloadTask.class)
				.where("extraData = ?", extraData).execute();
	}

	/**
	 * 查找所有符合条件的任务.
	 * 
	 * 如果where查询语句需要用到多个条件以及LIKE, IN筛选, 优先使用 .where(where, Object...)
	 * 这个方法, 假如时间必须嵌入where语句中, 需加上单引号
	 * 
	 * @param where
	 *            where查询语句, 不包含"where"关键字
	 * @param args
	 *            对应于where查询语句中的?
	 */
	public static List<DownloadTask> findTasksWhere(String where,
			Object... args) {
		// The where text is inserted into the SQL as it is, so values should go in args and be
		// bound to the ? placeholders.
		return new Select().from(DownloadTask.class).where(where, args)
				.execute();
	}

    /**
     * Pause all active tasks.
     */
    public static void pauseActiveTasks() {
        ActiveAndroid.beginTransaction();
        try {
            // A null extraData loads every task.
            List<DownloadTask> all = findTasksByExtraData(null);
            for (DownloadTask task : all) {
                // Only running states are moved to STATUS_PAUSE. For example, a WAITING task
                // becomes PAUSE, while PAUSE_FOR_NETWORK, ERROR and COMPLETED tasks keep their
                // status.
                if ((task.getStatus() == DownloadStatus.STATUS_DOWNLOADING
                        || task.getStatus() == DownloadStatus.STATUS_WAITING || task
                        .getStatus() == DownloadStatus.STATUS_PREPARING)) {
                    task.setStatus(DownloadStatus.STATUS_PAUSE);
                    task.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

	/**
	 * 重置下载状态
	 * 
	 * @param taskId
	 *            任务ID
	 */
	public static void resetTask(long taskId) {
		// An unknown id changes nothing.
		DownloadTask task = DownloadTaskManager.findTaskById(taskId);
		if (task != null) {
			List<ResourceRepository> repositories = task.getRepositories();
			List<DownloadResource> resources = task.getResources();
			ActiveAndroid.beginTransaction();
			try {
				for (ResourceRepository repo : repositories) {
					// Clears the consume flag so each repository can be used again.
					repo.setConsume(false);
					repo.save();
				}
				for (DownloadResource res : resources) {
					// Resources that point to a repository are deleted. Resources without one are
					// kept, set back to undefined, and given no local path and zero progress.
					if (res.getRepository() != null) {
						res.delete();
					} else {
						res.setStatus(DownloadStatus.STATUS_UNDEFINED);
						res.setLocalPath(null);
						res.setProgress(0);
						res.save();
					}
				}
				task.setStatus(DownloadStatus.STATUS_UNDEFINED);
				task.setProgress(0);
				// UNKNOWN_SIZE is -2, which is different from the -1 the builder stores on
				// resources with no given size.
				task.setFileSize(DownloadTask.UNKNOWN_SIZE);
				task.save();
				ActiveAndroid.setTransactionSuccessful();
			} finally {
				ActiveAndroid.endTransaction();
			}
		}
	}
}
