package com.nd.enaea.android.download.api;

import com.nd.enaea.android.download.core.data.model.DownloadStatus;

/**
 * 下载状态的回调接口，需要在 {@link DownloadManager2#registerListener(DownloadListener)} 中进行注册，并注意及时通过
 * {@link DownloadManager2#unregisterListener(DownloadListener)} 解除监听。为避免内存泄露，Manager将使用{@link java.lang.ref.WeakReference}
 * 来管理传入的 DownloadListener，因此请保证DownloadListener对象在生命周期内始终可用。
 */
public interface DownloadListener {

    /**
     * 任务状态变更回调
     * @param taskId 任务ID
     * @param newStatus 新的状态
     */
    void onStatusChanged(long taskId, DownloadStatus newStatus);

    /**
     * 任务完成回调
     * @param taskId 任务ID
     */
    void onTaskDone(long taskId);

    /**
     * 任务加入下载队列回调
     * @param taskId 任务ID
     */
    void onTaskAdded(long taskId);

    /**
     * 任务开始下载回调
     * @param taskId 任务ID
     */
    void onTaskRunning(long taskId);

    /**
     * 任务暂停回调
     * @param taskId 任务ID
     */
    void onTaskPaused(long taskId);

    /**
     * 任务取消回调
     * @param taskId 任务ID
     */
    void onTaskCancelled(long taskId);

    /**
     * 任务移除回调
     * @param taskId 任务ID
     */
    void onTaskRemoved(long taskId);

    /**
     * 任务错误回调
     * @param taskId 任务ID
     * @param error 异常信息
     */
    void onError(long taskId, DownloadError error);

    /**
     * 任务来源更新回调
     * @param taskId 任务ID
     * @param count 更新的数值
     */
    void onResourceUpdate(long taskId, int count);

    /**
     * 任务大小变更回调
     * @param taskId 任务ID
     * @param size 任务大小
     */
    void onSizeChanged(long taskId, long size);

    /**
     * 任务进度更新回调
     * @param taskId 任务ID
     * @param progress 任务进度
     */
    void onProgressChanged(long taskId, int progress);

}
