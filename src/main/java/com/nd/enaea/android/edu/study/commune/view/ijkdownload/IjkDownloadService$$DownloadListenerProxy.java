/*
 * Forwards each Aria download task event to the handler of the same kind on an IjkDownloadService
 * instance. setListener must bind that instance first, because every callback dereferences it.
 */
package com.nd.enaea.android.edu.study.commune.view.ijkdownload;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

/**
 * {@link IjkDownloadService} 的任务监听代理
 */
public final class IjkDownloadService$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private IjkDownloadService obj;

  @Override public void setListener(Object listener) {
    obj = ((IjkDownloadService)listener);
  }

  @Override public void onTaskCancel(DownloadTask task) {
    obj.handleTaskCancel(task);
  }

  @Override public void onTaskComplete(DownloadTask task) {
    obj.handleTaskComplete(task);
  }

  @Override public void onTaskFail(DownloadTask task, Exception e) {
    // The exception is dropped here, and only the task reaches the service.
    obj.handleTaskFail(task);
  }

  @Override public void onTaskRunning(DownloadTask task) {
    obj.handleTaskRunning(task);
  }

  @Override public void onTaskStart(DownloadTask task) {
    obj.handleTaskStart(task);
  }

  @Override public void onTaskStop(DownloadTask task) {
    obj.handleTaskStop(task);
  }
}
