/*
 * ActiveAndroid model for one download task, stored in the DownloadTask table with _id as its id.
 * Resources and repositories point to it through their "task" column, and getResources and
 * getRepositories query them on each call instead of holding lists. The status helpers group
 * states. isPause covers all three pause variants, and isRunning covers preparing, downloading and
 * waiting, the same set that pauseActiveTasks pauses.
 */
package com.nd.enaea.android.download.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.nd.enaea.android.download.core.data.model.schema.DownloadTaskColumns;

import java.io.Serializable;
import java.util.List;

@Table(name = "DownloadTask", id = "_id")
public class DownloadTask extends Model implements DownloadTaskColumns,
        Serializable {
    /**
     * Marks a total size that is not known; resetTask sets it.
     */
    public static final long UNKNOWN_SIZE = -2;
    @Column(name = "title")
    String title;

    @Column(name = "description")
    String description;

    @Column(name = "extraData", index = true)
    String extraData;

    @Column(name = "status")
    DownloadStatus status;

    @Column(name = "progress")
    int progress;

    @Column(name = "fileSize")
    long fileSize;

    @Column(name = "error")
    String error;

    public String getDescription() {
        return description;
    }

    public String getError() {
        return error;
    }

    public String getExtraData() {
        return extraData;
    }

    /**
     * 该任务中所有资源和仓库文件的总大小
     */
    public long getFileSize() {
        return fileSize;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 获取所有存储库
     *
     * @return 没有获取到则返回List(size=0)
     */
    public List<ResourceRepository> getRepositories() {
        // Runs a new query on each call. The returned list is not tied to the task, so adding to
        // it stores nothing.
        return getMany(ResourceRepository.class, "task");
    }

    /**
     * 获取所有资源, 注意该资源中的title可能是null, 如果需要有用的文件名, 需要判断该单位是否是仓库中的
     */
    public List<DownloadResource> getResources() {
        return getMany(DownloadResource.class, "task");
    }

    public DownloadStatus getStatus() {
        return status;
    }

    /**
     * The row id, available only after save(). The builder reads it right after saving.
     */
    public long getTaskId() {
        return getId();
    }

    public String getTitle() {
        return title;
    }

    public boolean isCompleted() {
        return status == DownloadStatus.STATUS_COMPLETED;
    }

    public boolean isDownloading() {
        return status == DownloadStatus.STATUS_DOWNLOADING;
    }

    public boolean isError() {
        return status == DownloadStatus.STATUS_ERROR;
    }

    public boolean isPause() {
        // All three pause variants count as paused, whether set by the user or by a network
        // condition.
        return status == DownloadStatus.STATUS_PAUSE || status == DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE || status == DownloadStatus.STATUS_PAUSE_FOR_NETWORK;
    }

    public boolean isPreparing() {
        return status == DownloadStatus.STATUS_PREPARING;
    }

    public boolean isRunning() {
        return isPreparing() || isDownloading() || isWaiting();
    }

    public boolean isWaiting() {
        return status == DownloadStatus.STATUS_WAITING;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
