/*
 * Gives a task a narrow view of its TaskThread: it can poll for cancellation, read the task and
 * its id, and report progress and speed, which the thread forwards to its listener.
 */
package com.nd.enaea.android.download.core.service.task2;

import com.nd.enaea.android.download.core.data.model.DownloadTask;
import com.nd.enaea.android.download.core.exception.InterruptTaskException;

public class TaskHandle {
    TaskThread thread;

    public TaskHandle(TaskThread thread) {
        this.thread = thread;
    }

    public void checkInterrupted() throws InterruptTaskException {
        thread.checkCancelled();
    }

    public DownloadTask getTask() {
        return thread.getTask();
    }

    public long getTaskId() {
        return thread.getTaskId();
    }

    public void reportProgress(int progress) {
        thread.onProgress(progress);
    }

    public void reportSpeed(long speed) {
        thread.onSpeed(speed);
    }
}
