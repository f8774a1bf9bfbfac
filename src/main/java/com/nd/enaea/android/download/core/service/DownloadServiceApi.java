package com.nd.enaea.android.download.core.service;

import com.nd.enaea.android.download.core.service.repository.RepositoryHandler;
import com.nd.enaea.android.download.core.service.task.DownloaderFactory;

/**
 * Operations of the download service. UnavailableDownloadService stands in for it while the
 * service is not ready.
 */
public interface DownloadServiceApi {

    /**
     * 注册存储处理器，用于生成DownloadResource的List
     * @param key 仓库标识
     * @param handler 具体业务逻辑处理
     */
    void setRepositoryHandler(String key, RepositoryHandler handler);

    /**
     * The default handler serves repositories whose name is null.
     */
    void setDefaultRepositoryHandler(RepositoryHandler handler);

    boolean hasRepositoryHandler(String key);

    /**
     * 启动下载资源仓库的下载任务
     * @param taskId 任务id
     */
	void start(long taskId);

    /**
     * 暂停下载资源仓库的下载任务
     * @param taskId 任务id
     */
    void pause(long taskId);

    /**
     * 暂停全部下载任务
     */
    void pauseAll();

    /**
     * 删除下载资源仓库的下载任务
     * @param taskId 任务id
     */
    void delete(long taskId);

    /**
     * Number of tasks queued but not yet downloading.
     */
    int getWaitingCount();

    int getDownloadingCount();

    /**
     * Restarts the download of an existing task id.
     */
    void reDownload(long taskId);

    /**
     * Stored through ServiceSettings.setAnalyzeDNS.
     */
    void setAnalyzeDNS(boolean analyze);

    /**
     * 设置是否仅wifi下进行下载
     * @param isOnly true 仅wifi下进行，false 全部
     */
    void setDownloadOnlyWifi(boolean isOnly);

    /**
     * 网络变化时，是否自动暂停全部下载
     * @param isPause true 接受通知，并在网络断开时自动暂停下载, false不暂停
     */
    void setPauseOnNetworkChange(boolean isPause);

    /**
     * 设置下载线程的创建工厂
     *
     * @see DownloaderFactory
     * @param downloaderFactory 下载线程工厂
     */
    void setDownloadThreadFactory(DownloaderFactory downloaderFactory);
}
