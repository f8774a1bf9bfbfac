/*
 * Base for one unit of work on a resource: execute does the work, and the TaskHandle lets it check
 * for cancellation and report progress and speed to its thread.
 */
package com.nd.enaea.android.download.core.service.task2;

import android.content.Context;

import com.nd.enaea.android.download.core.data.model.DownloadResource;

public abstract class ResourceTask {
    protected Context context;
    protected DownloadResource resource;
    protected TaskHandle taskHandle;

    public ResourceTask(Context context, DownloadResource resource, TaskHandle taskHandle) {
        this.context = context;
        this.resource = resource;
        this.taskHandle = taskHandle;
    }


    public abstract void execute() throws Exception;

    public long getTotalSize() throws Exception {
        return -2;
    }
}
