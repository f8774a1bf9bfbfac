/*
 * Receives one task's events from TaskThread. A stored NetworkStateException arrives as
 * onNetworkUnavailable, other errors arrive as onFailed, and progress stops once the task is
 * cancelled.
 */
package com.nd.enaea.android.download.core.service.task2;

import com.nd.enaea.android.download.core.data.model.DownloadTask;

public interface TaskListener {
    //暂停
    void onStopped(DownloadTask task);

    //失败
    void onFailed(DownloadTask task, Throwable throwable);

    //开始下载
    void onDownloadStarted(DownloadTask task);

    //网络不可用
    void onNetworkUnavailable(DownloadTask task);

    //进度变化
    void onProgressChanged(DownloadTask task, int percent);
    void onSpeedChanged(DownloadTask task, long speed);

    //任务开始
    void onStart(DownloadTask task);

    //任务完成
    void onComplete(DownloadTask task);
}
