package com.nd.enaea.android.download.api;

import com.nd.enaea.android.download.core.data.model.DownloadTask;
import com.nd.enaea.android.download.core.service.task.DownloaderFactory;
import com.nd.enaea.android.download.core.service.repository.RepositoryHandler;

import java.util.List;

/**
 * Package-private, so callers use these methods through DownloadManager2.getInstance(). In
 * DownloadManager2, each batch method calls its single-task method in a loop. An exception for one
 * id stops the remaining ids. restartTask and removeTask ignore unknown ids, and most calls go to
 * an unavailable placeholder until the service binds.
 */
interface DownloadManagerApi {

    /**
     * 配置下载工厂
     * @param factory 下载工厂
     */
    void setDownloaderFactory(DownloaderFactory factory);

    /**
     * 暂停下载任务
     * @param taskId 任务Id
     */
    void pause(long taskId);

    /**
     * 批量暂停下载任务
     * @param tasks 下载任务Ids
     */
    void pauseTasks(List<Long> tasks);

    /**
     * 设置是否仅wifi下进行下载
     * @param onlyWifi 开关值
     */
    void setDownloadOnlyWifi(boolean onlyWifi);

    /**
     * 释放管理器资源
     */
    void release();

    /**
     * 批量暂停所有任务
     */
    void pauseAll();

    /**
     * 获取当前正在下载的任务数
     */
    int getActiveCount();

    /**
     * 网络变化时，是否自动暂停全部下载
     * @param pauseOnNetworkChange 开关值
     */
    void setPauseOnNetworkChange(boolean pauseOnNetworkChange);

    /**
     * 重启下载任务
     * @param taskId 任务Id
     */
    void restartTask(long taskId);

    /**
     * 注册回调接口
     * @param fileType 文件类型
     * @param handler 回调接口
     */
    void registerCallback(String fileType, RepositoryHandler handler);

    /**
     * 设置默认回调
     * @param handler 回调
     */
    void setDefaultCallback(RepositoryHandler handler);

    /**
     * 某种类型的文件是否有相应的回调
     * @param fileType 文件类型
     * @return true有对应的回调，false没有
     */
    boolean hasCallback(String fileType);

    /**
     * 排队个数
     * @return 任务排队个数
     */
    int getQueuedCount();

    /**
     * 设置自动重试开关
     * @param retry 开关值
     */
    void setAutoRetry(boolean retry);

    /**
     * 取消监听器
     * @param listener 监听器
     */
    void unregisterListener(DownloadListener listener);

    /**
     * 查询指定 taskId 的任务
     * @param taskId 任务id
     * @return 查询到的 DownloadTask 对象
     */
    DownloadTask getTask(long taskId);

    /**
     * 注册下载事件回调的监听器
     * @param listener 监听器
     */
    void registerListener(DownloadListener listener);

    /**
     * 通过额外标识字段查询，可用于过滤不同类的任务
     * @param key 额外标识字段值
     * @return 查询到的 DownloadTask 列表
     */
    List<DownloadTask> queryTasks(String key);

    /**
     * 是否使用DNS缓存
     * @return 开关值
     */
    boolean isAnalyzeDNS();

    /**
     * 获取文件的默认下载目录
     * @return 文件的默认下载目录
     */
    String getDownloadDirectory();

    /**
     * 网络变化时是否自动暂停全部下载
     * @return 开关值
     */
    boolean isPauseOnNetworkChange();

    /**
     * 开始指定的下载任务
     * @param taskId 任务Id
     */
    void start(long taskId);

    /**
     * 删除下载任务
     * @param taskId 任务Id
     * @param deleteFiles 是否同时删除已下载的文件
     */
    void removeTask(long taskId, boolean deleteFiles);

    /**
     * 批量删除下载任务
     * @param tasks 待删除的任务Id
     * @param deleteFiles 是否同时删除已下载的文件
     */
    void removeTasks(List<Long> tasks, boolean deleteFiles);

    /**
     * 提交下载任务
     * @param builder 下载任务包装
     * @return 提交后的任务
     */
    DownloadTask submitTask(DownloadTaskBuilder2 builder);

    /**
     * 是否仅wifi下进行下载
     * @return 开关值
     */
    boolean isDownloadOnlyWifi();

    /**
     * 批量重新下载任务
     * @param tasks 待重新下载的任务Id
     */
    void restartTasks(List<Long> tasks);

    /**
     * 批量启动任务
     * @param tasks 待启动的任务Id
     */
    void startTasks(List<Long> tasks);
}
