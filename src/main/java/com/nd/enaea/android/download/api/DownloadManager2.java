/*
 * Keeps one process-wide manager that drives a bound DownloadService and reports its events to app
 * listeners. initializeWithDir creates the instance, binds the service, loads error messages,
 * prepares the download directory and registers a local broadcast receiver. Until the binder
 * arrives, calls go to an UnavailableDownloadService placeholder; the repository handlers and
 * downloader factory set meanwhile are stored in fields and pushed when the service connects.
 * Service broadcasts reach DownloadEventReceiver, are repackaged as Messages for
 * DownloadEventHandler on the main looper, and are fanned out to weakly held DownloadListeners.
 * Task lookups go through DownloadTaskManager, switches are persisted in ServiceSettings, and
 * release pauses everything, marks the session finished, unbinds and unregisters the receiver.
 */
package com.nd.enaea.android.download.api;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.activeandroid.ActiveAndroid;
import com.nd.enaea.android.download.api.constant.DownloadConfig;
import com.nd.enaea.android.download.api.constant.DownloadErrorMessages;
import com.nd.enaea.android.download.api.db.dao.DownloadTaskManager;
import com.nd.enaea.android.download.core.data.model.DownloadResource;
import com.nd.enaea.android.download.core.data.model.DownloadStatus;
import com.nd.enaea.android.download.core.data.model.DownloadTask;
import com.nd.enaea.android.download.core.service.DownloadEventBuilder;
import com.nd.enaea.android.download.core.service.DownloadService;
import com.nd.enaea.android.download.core.service.DownloadServiceApi;
import com.nd.enaea.android.download.core.service.UnavailableDownloadService;
import com.nd.enaea.android.download.core.service.task.DownloaderFactory;
import com.nd.enaea.android.download.core.service.repository.RepositoryHandler;
import com.nd.enaea.android.download.core.service.settings.ServiceSettings;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 下载管理器，负责管理所有的下载任务
 */
public class DownloadManager2 implements DownloadManagerApi {
    private static final String TAG = "b";

    /**
     * Assigned only inside initializeWithDir and never reset in this class, so after release a new
     * initialize call only logs a warning and getInstance keeps returning the released manager.
     */
    private static DownloadManager2 instance = null;

    /**
     * Context，用于注册广播监听下载事件
     */
    private Context                       context       = null;
    /**
     * 下载事件广播接收器，用于监听下载事件
     */
    private DownloadEventReceiver         eventReceiver = null;
    /**
     * 用户添加的下载事件回调，所有的DownloadListener使用WeakReference弱引用，为避免引用无效，请保证下载回调类不被释放
     */
    private List<WeakReference<DownloadListener>> listeners = new ArrayList<>();
    /**
     * 下载事件异步处理器，用于将各种下载事件传递到应用主线程
     */
    private DownloadEventHandler eventHandler = new DownloadEventHandler();
    /**
     * 下载服务
     */
    private DownloadServiceApi service = new UnavailableDownloadService();
    /**
     * 默认回调
     */
    private RepositoryHandler defaultCallback = null;
    /**
     * 回调接口列表
     */
    private Map<String, RepositoryHandler> callbacks = new HashMap<>();
    /**
     * 下载工厂
     */
    private DownloaderFactory downloaderFactory = null;

    /**
     * The read lock is held while the listeners are copied for an event's dispatch; the write lock
     * guards adding and removing listeners.
     */
    private ReadWriteLock rwLock   = new ReentrantReadWriteLock();
    private Lock          readLock = rwLock.readLock();
    private Lock          writeLock = rwLock.writeLock();

    /**
     * 是否已连接服务
     */
    private boolean bound = false;
    /**
     * Service连接
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        // Only a DownloadService.LocalBinder is accepted; any other binder leaves the placeholder
        // service in place and bound false, so release will not try to unbind.
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.d(TAG, "onServiceConnected");
            Log.d(TAG, "service: " + binder.getClass().toString());
            if (binder instanceof DownloadService.LocalBinder) {
                DownloadService.LocalBinder localBinder = (DownloadService.LocalBinder) binder;
                // From here getService returns the real service, so later calls such as start or
                // pause reach it directly.
                service = localBinder.getService();

                // Settings made before the connection were only stored, so they are replayed here
                // in order: default handler, thread factory, then each per-repository handler.
                if (defaultCallback != null) {
                    service.setDefaultRepositoryHandler(defaultCallback);
                }

                if (downloaderFactory != null) {
                    service.setDownloadThreadFactory(downloaderFactory);
                }

                // The map is not cleared after replay, so the same handlers are pushed again on
                // every later reconnection; it holds only names registered while no service was
                // connected.
                if (!callbacks.isEmpty()) {
                    for (String repositoryName : callbacks.keySet()) {
                        service.setRepositoryHandler(repositoryName, callbacks.get(repositoryName));
                    }
                }

                // Set last, after all stored settings have been pushed; release relies on it to
                // decide whether unbindService is needed.
                bound = true;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
            // Back to the placeholder, as before the first connection: calls are dropped and the
            // stored handlers and factory are pushed again when the service reconnects.
            service = new UnavailableDownloadService();
            bound = false;
        }
    };

    /**
     * @return 获取DownloadManager对象
     */
    public static DownloadManager2 getInstance() {
        // Fails fast instead of returning null, so any call made before initialize or
        // initializeWithDir surfaces as a RuntimeException.
        if (instance != null) {
            return instance;
        } else {
            throw new RuntimeException("DownloadManager hasn't been initialized! Pls call init() method at first.");
        }
    }

    /**
     * 自行指定 Context 对象
     * @param context 上下文对象
     */
    public static void initialize(Context context) {
        // Passing null makes setDownloadDirectory fall back to the app-private "download"
        // directory.
        initializeWithDir(context, null);
    }

    /**
     * 自行指定 Context 对象以及文件存放目录
     * @param context 上下文对象
     * @param dir 文件存放目录，为 null 时使用默认目录
     */
    public static void initializeWithDir(Context context, String dir) {
        // Only the first call does any work; later calls, even with another context or directory,
        // only log a warning and leave the first settings in force.
        if (instance == null) {
            ActiveAndroid.initialize(context);
            // The constructor only requests the bind; the binder arrives later through
            // onServiceConnected, so the manager starts out with the placeholder service.
            instance = new DownloadManager2(context);
            // Must run before setDownloadDirectory and registerEventReceiver, which both read
            // context; with a null dir the directory setup would otherwise fail on a null context.
            instance.setContext(context);
            instance.loadErrorMessages(context);
            instance.setDownloadDirectory(dir);
            instance.registerEventReceiver();
            ServiceSettings settings = new ServiceSettings(context);
            // release writes finished as true and this block resets it to false, so a process that
            // ends without release leaves false. Example: the app is killed mid-download, the flag
            // stays false, and the next initialize pauses the tasks still stored as active.
            if (!settings.isFinished()) {
                // 上次未正常结束时，暂停仍处于活动状态的任务
                DownloadTaskManager.pauseActiveTasks();
            }
            settings.setFinished(false);
        } else {
            Log.w(TAG, "DownloadManager has already been initialized.");
        }
    }

    /**
     * The caller's context is used for the bind, and the service is created on demand because of
     * BIND_AUTO_CREATE.
     */
    private DownloadManager2(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private DownloadServiceApi getService() {
        return service;
    }

    /**
     * Returns the stored factory when one was set; otherwise it returns a new default factory on
     * each call without keeping it.
     */
    private DownloaderFactory getDownloaderFactory() {
        return downloaderFactory == null ? new DownloaderFactory() : downloaderFactory;
    }

    private void loadErrorMessages(Context context) {
        DownloadErrorMessages.loadMessages(context);
    }

    /**
     * Registration goes through LocalBroadcastManager, so only broadcasts sent inside this app
     * process with the filtered action reach the receiver.
     */
    private void registerEventReceiver() {
        if (context != null) {
            if (eventReceiver != null) {
                // 先取消已经注册的监听器
                context.unregisterReceiver(eventReceiver);
            }
            eventReceiver = new DownloadEventReceiver();
            IntentFilter filter = new IntentFilter();
            // The receiver also checks each intent with
            // DownloadEventBuilder.isDownloadServiceIntent before forwarding it, so this action
            // string alone does not decide which intents are handled.
            filter.addAction("com.nd.enaea.android.component.download.DownloadService");
            LocalBroadcastManager.getInstance(context).registerReceiver(eventReceiver, filter);
        }
    }

    private void setContext(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * A null dir selects the app-private "download" directory. mkdirs creates a custom dir with
     * any missing parent folders, so this throws only when that fails or the path is a file. The
     * result is kept in the static DownloadConfig.downloadDirectory, which getDownloadDirectory
     * returns.
     */
    private void setDownloadDirectory(String dir) {
        File downloadPath =  null;
        if (dir != null) {
            downloadPath = new File(dir);
        } else {
            // Context.getDir creates the directory when it is absent, so on this path the exists
            // branch below normally applies.
            downloadPath = context.getApplicationContext().getDir("download", Context.MODE_PRIVATE);
        }

        if (downloadPath.exists()) {
            if (!downloadPath.isDirectory()) {
                throw new IllegalStateException(downloadPath.getAbsolutePath() + " already exists and is not a directory");
            }
        } else {
            if (!downloadPath.mkdirs()) {
                throw new IllegalStateException("Unable to create directory: "  + downloadPath.getAbsolutePath());
            }
        }

        DownloadConfig.downloadDirectory = downloadPath.getAbsolutePath();
    }

    /**
     * Ids are paused one by one in list order; a null element throws on unboxing and stops the
     * remaining pauses.
     */
    @Override
    public void pauseTasks(List<Long> tasks) {
        for (Long taskId : tasks) {
            pause(taskId);
        }
    }

    /**
     * The factory is stored first so it is also used by restartTask and removeTask and pushed
     * again on each service connection; it goes to the service now only when one is connected.
     */
    @Override
    public void setDownloaderFactory(DownloaderFactory factory) {
        downloaderFactory = factory;
        if (getService() instanceof UnavailableDownloadService) {
            Log.e(TAG, "DownloadService is invalid");
        } else {
            getService().setDownloadThreadFactory(factory);
        }
    }

    @Override
    public void pause(long taskId) {
        // 调用前需要先绑定Service
        getService().pause(taskId);
    }

    /**
     * Persisting the switch first lets isDownloadOnlyWifi return the new value even when no
     * service is connected yet.
     */
    @Override
    public void setDownloadOnlyWifi(boolean isOnlyWifi) {
        ServiceSettings settings = new ServiceSettings(context);
        settings.setOnlyWifi(isOnlyWifi);
        getService().setDownloadOnlyWifi(isOnlyWifi);
    }


    /**
     * Order matters: tasks are paused through the service before it is unbound, and finished is
     * written true so the next initialize does not pause tasks again.
     */
    @Override
    public void release() {
        getService().pauseAll();
        new ServiceSettings(context).setFinished(true);
        // bound is false when the binder never arrived or the service disconnected, in which case
        // unbindService is skipped.
        if (bound) {
            context.unbindService(serviceConnection);
            bound = false;
        }
        if (context != null && eventReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(eventReceiver);
            eventReceiver = null;
        }
    }

    @Override
    public void pauseAll() {
        getService().pauseAll();
    }

    /**
     * Reads the service field directly, which is the same object getService returns.
     */
    @Override
    public int getActiveCount() {
        // 调用前需要先绑定Service
        return service.getDownloadingCount();
    }

    /**
     * Same pattern as setDownloadOnlyWifi: the value is persisted in ServiceSettings, then
     * forwarded to the service.
     */
    @Override
    public void setPauseOnNetworkChange(boolean pauseOnNetworkChange) {
        ServiceSettings settings = new ServiceSettings(context);
        settings.setPauseOnNetworkChange(pauseOnNetworkChange);
        getService().setPauseOnNetworkChange(pauseOnNetworkChange);
    }

    @Override
    public void restartTask(long taskId) {
        if (getService() instanceof UnavailableDownloadService) {
            // 无法使用下载服务，中断执行
            return;
        }

        DownloadTask task = DownloadTaskManager.findTaskById(taskId);
        if (task == null) {
            return;
        }
        if (task.isRunning()) {
            // 如果当前任务正在下载，需要先暂停下载
            getService().pause(taskId);
        }
        // Either the factory set through setDownloaderFactory or a fresh default one.
        DownloaderFactory factory = getDownloaderFactory();
        List<DownloadResource> resources = task.getResources();
        // One file deleter is started per resource. reDownload runs in finally, so the service is
        // still told even if a deleter throws; that exception still reaches the caller.
        try {
            for (DownloadResource resource : resources) {
                factory.createFileDeleter(resource).start();
            }
        } finally {
            getService().reDownload(taskId);
        }

    }

    /**
     * Handlers are kept in callbacks only while no service is connected; one set on a connected
     * service goes straight to it and is not stored here, so it is not replayed after a
     * reconnection. Registering the same id twice before connection keeps only the later handler.
     */
    @Override
    public void registerCallback(String id, RepositoryHandler callback) {
        if (getService() instanceof UnavailableDownloadService) {
            // 无法使用下载服务，记录设置的回调
            Log.e(TAG, "DownloadService is invalid");
            callbacks.put(id, callback);
        } else {
            getService().setRepositoryHandler(id, callback);
        }
    }

    /**
     * Unlike registerCallback, the default handler is always stored, so it is replayed on every
     * connection.
     */
    @Override
    public void setDefaultCallback(RepositoryHandler callback) {
        defaultCallback = callback;
        if (getService() instanceof UnavailableDownloadService) {
            // 无法使用下载服务
            Log.e(TAG, "DownloadService is invalid");
        } else {
            getService().setDefaultRepositoryHandler(callback);
        }
    }

    /**
     * The answer comes from the current service alone; names held in callbacks are not consulted
     * here.
     */
    @Override
    public boolean hasCallback(String name) {
        // 调用前需要先绑定Service
        return getService().hasRepositoryHandler(name);
    }

    @Override
    public int getQueuedCount() {
        // 调用前需要先绑定Service
        return service.getWaitingCount();
    }

    /**
     * The retry switch is stored as the analyze-DNS setting, so isAnalyzeDNS returns what was set
     * here.
     */
    @Override
    public void setAutoRetry(boolean isAnalyzeDNS) {
        ServiceSettings settings = new ServiceSettings(context);
        settings.setAnalyzeDNS(isAnalyzeDNS);
        getService().setAnalyzeDNS(isAnalyzeDNS);
    }

    /**
     * Matching is by identity. The same pass also removes entries whose listener has already been
     * garbage-collected; a null listener does nothing.
     */
    @Override
    public void unregisterListener(DownloadListener listener) {
        if (listener != null) {
            writeLock.lock();
            Iterator<WeakReference<DownloadListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<DownloadListener> next = iterator.next();
                DownloadListener safeListener = next.get();
                if (safeListener == listener || null == safeListener) {
                    iterator.remove();
                }
            }
            writeLock.unlock();
        }
    }

    @Override
    public DownloadTask getTask(long taskId) {
        return DownloadTaskManager.findTaskById(taskId);
    }

    /**
     * A listener already present by identity is ignored, so registering it twice still yields one
     * callback per event.
     */
    @Override
    public void registerListener(DownloadListener listener) {
        // 检查重复注册
        if (listener != null) {
            for (int i = 0; i < listeners.size(); i++) {
                WeakReference<DownloadListener> weakReference = listeners.get(i);
                if (weakReference != null) {
                    if (weakReference.get() == listener) {
                        Log.d(TAG, "listener has already been added.");
                        return;
                    }
                }
            }
            writeLock.lock();
            listeners.add(new WeakReference<DownloadListener>(listener));
            writeLock.unlock();
        }
    }

    /**
     * Tasks are matched on their extra data value through DownloadTaskManager.
     */
    @Override
    public List<DownloadTask> queryTasks(String key) {
        return DownloadTaskManager.findTasksByExtraData(key);
    }

    /**
     * Each query builds a new ServiceSettings and reads the persisted value, so it works whether
     * or not the service is connected.
     */
    @Override
    public boolean isAnalyzeDNS() {
        ServiceSettings settings = new ServiceSettings(context);
        return settings.isAnalyzeDNS();
    }

    @Override
    public String getDownloadDirectory() {
        return DownloadConfig.downloadDirectory;
    }

    @Override
    public boolean isPauseOnNetworkChange() {
        ServiceSettings settings = new ServiceSettings(context);
        return settings.isPauseOnNetworkChange();
    }

    @Override
    public void start(long taskId) {
        getService().start(taskId);
    }

    @Override
    public void removeTask(long taskId, boolean deleteFiles) {
        // Returns silently when the service is unavailable or the task id is unknown. With
        // deleteFiles, resource file deleters start before the task is deleted. delete runs in
        // finally, so it happens even if a deleter throws.
        if (getService() instanceof UnavailableDownloadService) {
            // 无法使用下载服务，中断执行
            return;
        }

        DownloadTask task = DownloadTaskManager.findTaskById(taskId);
        if (task == null) {
            return;
        }
        if (task.isRunning()) {
            // 如果当前任务正在下载，需要先暂停下载
            getService().pause(taskId);
        }
        DownloaderFactory factory = getDownloaderFactory();
        List<DownloadResource> resources = task.getResources();
        try {
            if (deleteFiles) {
                for (DownloadResource resource : resources) {
                    factory.createFileDeleter(resource).start();
                }
            }
        } finally {
            getService().delete(taskId);
        }
    }

    /**
     * Tasks are removed one at a time; an exception from one removeTask stops the rest of the
     * list.
     */
    @Override
    public void removeTasks(List<Long> tasks, boolean deleteFiles) {
        for (Long taskId : tasks) {
            removeTask(taskId, deleteFiles);
        }
    }

    /**
     * The add event is broadcast before the task is started or paused, so listeners learn of the
     * task id through DownloadEventHandler; before the service connects, the start call goes to
     * the placeholder.
     */
    @Override
    public DownloadTask submitTask(DownloadTaskBuilder2 builder) {
        DownloadTask task = builder.build();

        // 发送下载任务事件
        new DownloadEventBuilder().add(task.getTaskId()).send(context);

        // 根据构建器的设置决定是否立即启动
        if (builder.isEnabled()) {
            // 启动创建的任务
            getService().start(task.getTaskId());
        } else {
            // 未启动
            task.setStatus(DownloadStatus.STATUS_PAUSE);
            // Saving stores the paused status on the task so later lookups through getTask or
            // queryTasks see it as paused.
            task.save();
        }

        return task;
    }

    @Override
    public boolean isDownloadOnlyWifi() {
        ServiceSettings settings = new ServiceSettings(context);
        return settings.isOnlyWifi();
    }

    /**
     * Each id goes through restartTask, so unknown ids are skipped silently and a running task is
     * paused before its files are deleted.
     */
    @Override
    public void restartTasks(List<Long> tasks) {
        for (Long taskId : tasks) {
            restartTask(taskId);
        }
    }

    /**
     * Each id is passed to start in list order; a null element throws on unboxing.
     */
    @Override
    public void startTasks(List<Long> tasks) {
        for (Long taskId : tasks) {
            start(taskId);
        }
    }



    /**
     * Runs on the main looper, so every listener callback arrives on the main thread whatever
     * thread sent the broadcast. Each dispatch goes through a copy of the listeners taken under
     * the read lock and calls them with no lock held, so a callback may unregister or add a
     * listener (ReentrantReadWriteLock does not upgrade a read lock to the write lock).
     */
    private class DownloadEventHandler extends Handler {

        public DownloadEventHandler() {
            super(Looper.getMainLooper());
        }

        /**
         * The bundle is tested against event types in a fixed order and only the first match is
         * dispatched; a bundle matching none is only logged. Listeners whose reference has been
         * cleared are skipped.
         */
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            readLock.lock();
            List<WeakReference<DownloadListener>> listeners = new ArrayList<>(DownloadManager2.this.listeners);
            readLock.unlock();
            if (DownloadEventBuilder.isAddEvent(bundle)) {
                // 任务加入下载列表的事件
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onTaskRunning(DownloadEventBuilder.getTaskId(bundle));
                    }
                }
            } else if (DownloadEventBuilder.isStartEvent(bundle)) {
                // 任务开始的事件
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onProgressChanged(DownloadEventBuilder.getTaskId(bundle), DownloadEventBuilder.getTaskProgress(bundle));
                    }
                }
            } else if (DownloadEventBuilder.isPreparedEvent(bundle)) {
                // 任务准备完毕的事件
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onTaskPaused(DownloadEventBuilder.getTaskId(bundle));
                    }
                }
            } else if (DownloadEventBuilder.isPauseEvent(bundle)) {
                // 任务停止下载的事件
                DownloadStatus status = DownloadEventBuilder.getPauseStatus(bundle);
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onStatusChanged(DownloadEventBuilder.getTaskId(bundle), status);
                    }
                }
            } else if (DownloadEventBuilder.isErrorEvent(bundle)) {
                // 任务出错的事件
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        // A new DownloadError is built for each listener, each wrapping the same
                        // message from the bundle.
                        listener.get().onError(DownloadEventBuilder.getTaskId(bundle), new DownloadError(DownloadEventBuilder.getErrorMsg(bundle)));
                    }
                }
            } else if (DownloadEventBuilder.isCompletedEvent(bundle)) {
                // 任务下载完毕的事件
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onTaskDone(DownloadEventBuilder.getTaskId(bundle));
                    }
                }
            } else if (DownloadEventBuilder.isProgressEvent(bundle)) {
                // 任务进度更新的事件
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onResourceUpdate(DownloadEventBuilder.getTaskId(bundle), DownloadEventBuilder.getTaskProgress(bundle));
                    }
                }
            } else if (DownloadEventBuilder.isWaitEvent(bundle)) {
                // 任务等待下载的事件
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onTaskAdded(DownloadEventBuilder.getTaskId(bundle));
                    }
                }
            } else if (DownloadEventBuilder.isSpeedEvent(bundle)) {
                // 任务下载速度变更的事件
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onSizeChanged(DownloadEventBuilder.getTaskId(bundle), DownloadEventBuilder.getTaskSpeed(bundle));
                    }
                }
            } else if (DownloadEventBuilder.isDeletedEvent(bundle)) {
                // 任务删除的事件
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onTaskRemoved(DownloadEventBuilder.getTaskId(bundle));
                    }
                }
            } else if (DownloadEventBuilder.isReDownloadEvent(bundle)) {
                // 任务重新下载的事件
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onTaskCancelled(DownloadEventBuilder.getTaskId(bundle));
                    }
                }
            } else {
                Log.d(TAG, "unknown event type: " + DownloadEventBuilder.getKey(bundle));
            }
        }
    }

    /**
     * 下载事件接收处理器
     */
    private class DownloadEventReceiver extends BroadcastReceiver {

        /**
         * The intent's extras become the Message data and are handled later on the main looper, so
         * listeners never run inside onReceive itself.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (DownloadEventBuilder.isDownloadServiceIntent(intent)) {
                Message message = new Message();
                message.setData(intent.getExtras());
                eventHandler.sendMessage(message);
            }
        }
    }
}
