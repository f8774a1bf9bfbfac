package com.nd.enaea.android.download.api;

import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.nd.enaea.android.download.core.data.model.DownloadResource;
import com.nd.enaea.android.download.core.data.model.DownloadStatus;
import com.nd.enaea.android.download.core.data.model.DownloadTask;
import com.nd.enaea.android.download.core.data.model.ResourceRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * setTask, setRepository and addResource fill the current slot, commit() appends it, and save()
 * writes every committed task in one transaction. Nothing is written to the database before
 * save().
 */
public class DownloadTaskBuilder {
    private static final String TAG = "f";

    private DownloadTask task;
    private ResourceRepository repository;
    private List<DownloadResource> resources;
    private List<DownloadTask> tasks = new ArrayList<>();
    /**
     * Keyed by the task's index in tasks at commit time.
     */
    private Map<Integer, ResourceRepository> repositoriesByTask = new HashMap<>();
    private Map<Integer, List<DownloadResource>> resourcesByTask = new HashMap<>();

    /**
     * 创建下载任务的构造对象
     */
    public static DownloadTaskBuilder create() {
        return new DownloadTaskBuilder();
    }

    /**
     * 提交当前任务的数据
     */
    public DownloadTaskBuilder commit() {
        // Resources and repository are reset after a commit. The task stays set, so committing
        // twice adds the same task again. A following task with no setRepository call gets no
        // repository.
        if (task != null) {
            tasks.add(task);
            if (repository != null) {
                repositoriesByTask.put(tasks.size() - 1, repository);
                repository = null;
            } else {
                Log.i(TAG, "tempRepository is null");
            }
            if (resources != null) {
                resourcesByTask.put(tasks.size() - 1, resources);
                resources = null;
            } else {
                Log.w(TAG, "tempResources is null");
            }
        } else {
            Log.w(TAG, "tempTask is null");
        }
        return this;
    }

    /**
     * 添加已下载完成的来源
     *
     * @param uri 来源的服务器地址
     * @param localPath 来源的本地存储地址
     * @param title 来源名称
     * @param size 来源大小
     * @param contentType 内容类型
     * @param extraData 来源的额外存储字段
     */
    public DownloadTaskBuilder addCompletedResource(String uri, String localPath, String title, long size, String contentType, String extraData) {
        // A completed resource is stored with progress 100 and STATUS_COMPLETED.
        return addResource(uri, localPath, title, size, contentType, 100, DownloadStatus.STATUS_COMPLETED, extraData);
    }

    /**
     * 设置已经完成的下载任务
     *
     * @param title 任务标题
     * @param description 任务描述
     * @param fileSize 任务总大小
     * @param extraData 任务的额外存储字段
     */
    public DownloadTaskBuilder setCompletedTask(String title, String description, long fileSize, String extraData) {
        // A completed task is stored with progress 100, STATUS_COMPLETED and no error.
        return setTask(title, description, fileSize, 100, DownloadStatus.STATUS_COMPLETED, null, extraData);
    }

    /**
     * 设置资源仓库，consume 为 true
     * @param name 仓库名称
     * @param uri 仓库的uri
     * @param extraData 仓库的额外存储字段
     */
    public DownloadTaskBuilder setDefaultRepository(String name, String uri, String extraData) {
        return setRepository(name, uri, true, extraData);
    }

    /**
     * 设置资源仓库
     * @param name 仓库名称
     * @param uri 仓库的uri
     * @param consume consume 标志
     * @param extraData 仓库的额外存储字段
     */
    public DownloadTaskBuilder setRepository(String name, String uri, boolean consume, String extraData) {
        repository = new ResourceRepository();
        repository.setName(name);
        repository.setUri(uri);
        repository.setConsume(consume);
        repository.setExtraData(extraData);
        return this;
    }

    /**
     * 添加下载任务来源
     * @param uri 来源的服务器地址
     * @param localPath 来源的本地存储地址
     * @param title 来源名称
     * @param size 来源大小
     * @param contentType 内容类型
     * @param progress 进度
     * @param status 状态
     * @param extraData 来源的额外存储字段
     */
    public DownloadTaskBuilder addResource(String uri, String localPath, String title, long size,
                                    String contentType, int progress, DownloadStatus status, String extraData) {
        DownloadResource resource = new DownloadResource();
        resource.setUri(uri);
        resource.setLocalPath(localPath);
        resource.setTitle(title);
        resource.setFileSize(size);
        resource.setContentType(contentType);
        resource.setProgress(progress);
        resource.setStatus(status);
        resource.setExtraData(extraData);

        if (resources == null) {
            // Resources build up until commit() attaches them to the current task.
            resources = new ArrayList<>();
        }
        resources.add(resource);
        return this;
    }

    /**
     * 设置下载任务
     * @param title 任务标题
     * @param description 任务描述
     * @param fileSize 任务总大小
     * @param progress 任务进度
     * @param status 任务状态
     * @param errMsg 错误消息
     * @param extraData 任务的额外存储字段
     */
    public DownloadTaskBuilder setTask(String title, String description, long fileSize, int progress, DownloadStatus status, String errMsg, String extraData) {
        // Replaces the current task; a previous task not yet committed is dropped.
        task = new DownloadTask();
        task.setTitle(title);
        task.setDescription(description);
        task.setFileSize(fileSize);
        task.setProgress(progress);
        task.setStatus(status);
        task.setError(errMsg);
        task.setExtraData(extraData);
        return this;
    }

    /**
     * 在一个事务中保存已提交的下载任务
     */
    public void save() {
        // Each task is saved before its repository and resources, because they are linked to the
        // saved task. If any save throws, endTransaction runs without setTransactionSuccessful, so
        // nothing from this call is kept. The lists are not cleared, so calling save() again
        // writes the same objects again.
        ActiveAndroid.beginTransaction();
        try {
            for (int i = 0; i < tasks.size(); i++) {
                DownloadTask task = tasks.get(i);
                task.save();
                ResourceRepository tempRepository = repositoriesByTask.get(i);
                if (tempRepository != null) {
                    tempRepository.setDownloadTask(task);
                    tempRepository.save();
                }
                List<DownloadResource> tempResources = resourcesByTask.get(i);
                if (tempResources != null) {
                    for (DownloadResource resource : tempResources) {
                        resource.setDownloadTask(task);
                        resource.save();
                    }
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
