/*
 * Implements every DownloadListener callback as an empty method, so a subclass can override only
 * the events it cares about and pass the rest through as no-ops.
 */
package com.nd.enaea.android.download.api;

import com.nd.enaea.android.download.core.data.model.DownloadStatus;

/**
 * 空的DownloadListener实现，用于减少实现DownloadListener编写的代码
 */
public class EmptyDownloadListener implements DownloadListener {
    @Override
    public void onStatusChanged(long taskId, DownloadStatus newStatus) {

    }

    @Override
    public void onTaskDone(long taskId) {

    }

    @Override
    public void onTaskAdded(long taskId) {

    }

    @Override
    public void onTaskRunning(long taskId) {

    }

    @Override
    public void onTaskPaused(long taskId) {

    }

    @Override
    public void onTaskCancelled(long taskId) {

    }

    @Override
    public void onTaskRemoved(long taskId) {

    }

    /**
     * The DownloadError is ignored here; an override can read its text through getMessage.
     */
    @Override
    public void onError(long taskId, DownloadError error) {

    }

    @Override
    public void onResourceUpdate(long taskId, int count) {

    }

    @Override
    public void onSizeChanged(long taskId, long size) {

    }

    @Override
    public void onProgressChanged(long taskId, int progress) {

    }
}
