/*
 * Plugs a custom task type into the shared download component, so each resource task it creates
 * resolves its own save path.
 */
package com.nd.enaea.android.edu.study.commune.view.download;

import android.content.Context;

import com.nd.enaea.android.download.core.data.model.DownloadResource;
import com.nd.enaea.android.download.core.service.task.DownloaderFactory;
import com.nd.enaea.android.download.core.service.task2.ResourceTask;
import com.nd.enaea.android.download.core.service.task2.TaskHandle;

/**
 * 公用下载组件自定义任务创建工厂
 */

public class DownloadTaskFactory extends DownloaderFactory {
    /**
     * Passes context, resource and handle through unchanged.
     */
    @Override
    public ResourceTask createResourceTask(Context context, DownloadResource resource, TaskHandle taskHandle) {
        return new ResolvingDownloadTask(context, resource, taskHandle);
    }
}
