/*
 * Ties the callback lifecycle to one DownloadTask and forwards each event to an optional
 * TaskListener, skipping every forward when the listener is null. onPrepare maps to onStart. A
 * stored NetworkStateException maps to onNetworkUnavailable, and any other error maps to onFailed.
 */
package com.nd.enaea.android.download.core.service.task2;

import android.content.Context;
import android.util.Log;

import com.nd.enaea.android.download.core.data.model.DownloadTask;
import com.nd.enaea.android.download.core.exception.NetworkStateException;

public abstract class TaskThread extends BaseDownloadThread {
    protected static final String TAG = TaskThread.class.getSimpleName();

    protected DownloadTask task;
    protected TaskListener listener;

    public TaskThread(Context context, DownloadTask task, TaskListener listener) {
        super(context);
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void onSpeed(long speed) {
        if (listener != null) {
            listener.onSpeedChanged(task, speed);
        }
    }

    public DownloadTask getTask(){
        return task;
    }

    public long getTaskId(){
        return task.getTaskId();
    }

    @Override
    public void onComplete() {
        try {
            // Waits 250 ms on the worker thread before completion is reported; an interrupt ends
            // the wait early and completion is still reported.
            Thread.sleep(250);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onComplete(task);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (listener != null) {
            if (error instanceof NetworkStateException) {
                listener.onNetworkUnavailable(task);
            } else {
                listener.onFailed(task, error);
            }
        }
    }

    @Override
    public void onPrepare() {
        Log.d(TAG, task.getTaskId() + " onStart");
        if (listener != null) {
            listener.onStart(task);
        }
    }

    @Override
    public void onProgress(int percent) {
        // Progress is dropped after cancel, so the listener gets no more updates for a stopped
        // task.
        if (cancelled) {
            return;
        }
        if (listener != null) {
            Log.d(TAG, "onProgress :" + task.getTaskId() + "=" + percent);
            listener.onProgressChanged(task, percent);
        }

    }
}
