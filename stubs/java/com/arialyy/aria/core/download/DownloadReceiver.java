/* Stand-in for the Aria download library fork (not served as the app calls it): the download API handed
 * out by Aria.download(owner): targets, lists, counts, all-task controls, and listener registration. */
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.common.AbsEntity;

import java.util.List;

public class DownloadReceiver {
    private final Object owner;
    private final DownloadEngine engine;

    DownloadReceiver(Object owner, DownloadEngine engine) {
        this.owner = owner;
        this.engine = engine;
    }

    public static DownloadReceiver of(Object owner, android.content.Context context) {
        return new DownloadReceiver(owner, DownloadEngine.get(context));
    }

    public HttpBuilderTarget load(String url) {
        return new HttpBuilderTarget(engine, url);
    }

    public HttpNormalTarget load(long taskId) {
        return new HttpNormalTarget(engine, taskId);
    }

    public HttpNormalTarget loadGroup(long taskId) {
        return new HttpNormalTarget(engine, taskId);
    }

    public UnsupportedTarget loadGroup(List<String> urls) {
        return new UnsupportedTarget("group");
    }

    public HttpNormalTarget loadFtp(long taskId) {
        return new HttpNormalTarget(engine, taskId);
    }

    public UnsupportedTarget loadFtp(String url) {
        return new UnsupportedTarget("FTP");
    }

    public HttpNormalTarget loadFtpDir(long taskId) {
        return new HttpNormalTarget(engine, taskId);
    }

    /** All downloads. */
    @SuppressWarnings("unchecked")
    public <T extends AbsEntity> List<T> getTaskList() {
        return (List<T>) engine.list(null);
    }

    public List<AbsEntity> getTotalTaskList() {
        return engine.list(null);
    }

    @SuppressWarnings("unchecked")
    public <T extends AbsEntity> List<T> getAllNotCompleteTask() {
        return (List<T>) engine.list(Boolean.FALSE);
    }

    @SuppressWarnings("unchecked")
    public <T extends AbsEntity> List<T> getAllCompleteTask() {
        return (List<T>) engine.list(Boolean.TRUE);
    }

    /** Downloads running or about to run. */
    public int getDownloadingCount() {
        return engine.count(DownloadEngine.STATE_RUNNING, DownloadEngine.STATE_PRE);
    }

    /** Downloads stopped or waiting for a free slot. */
    public int getPauseAndWaitCount() {
        return engine.count(DownloadEngine.STATE_STOP, DownloadEngine.STATE_WAIT);
    }

    public void resumeAllTask() {
        engine.resumeAll();
    }

    public void stopAllTask() {
        engine.stopAll();
    }

    /** Hands this owner's task events to its generated "$$DownloadListenerProxy". */
    public void register() {
        engine.register(owner);
    }

    public void unRegister() {
        engine.unRegister(owner);
    }
}
