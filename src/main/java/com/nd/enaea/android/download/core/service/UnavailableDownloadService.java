/*
 * Stands in for the download service before it is ready. It implements every call of
 * DownloadServiceApi, but each call only logs an error naming itself and does nothing else.
 * Queries return neutral values, false for handler lookups and 0 for counts, so callers can use it
 * in place of the real service without null checks.
 */
package com.nd.enaea.android.download.core.service;

import android.util.Log;

import com.nd.enaea.android.download.core.service.repository.RepositoryHandler;
import com.nd.enaea.android.download.core.service.task.DownloaderFactory;

/**
 * 下载服务未就绪状态下的空状态
 */
public class UnavailableDownloadService implements DownloadServiceApi {
    private static final String tag = "e";

    @Override
    public void setRepositoryHandler(String key, RepositoryHandler handler) {
        // Nothing is stored, so a handler registered here is lost and must be set again once the
        // real service is in place.
        Log.e(tag, "error call setRepositoryHandler, service is not ready");
    }

    @Override
    public void setDefaultRepositoryHandler(RepositoryHandler handler) {
        Log.e(tag, "error call setDefaultRepositoryHandler, service is not ready");
    }

    @Override
    public boolean hasRepositoryHandler(String key) {
        Log.e(tag, "error call hasRepositoryHandler, service is not ready");
        // Reports no handler, whatever the key.
        return false;
    }

    @Override
    public void start(long taskId) {
        Log.e(tag, "error call start, service is not ready");
    }

    @Override
    public void pauseAll() {
        Log.e(tag, "error call pauseAll, service is not ready");
    }

    @Override
    public void pause(long taskId) {
        Log.e(tag, "error call pause, service is not ready");
    }

    @Override
    public void delete(long taskId) {
        Log.e(tag, "error call delete, service is not ready");
    }

    @Override
    public int getWaitingCount() {
        Log.e(tag, "error call getWaitingCount, service is not ready");
        // Counts are 0 because no tasks are tracked while the service is unavailable.
        return 0;
    }

    @Override
    public int getDownloadingCount() {
        Log.e(tag, "error call getDownloadingCount, service is not ready");
        return 0;
    }

    @Override
    public void reDownload(long taskId) {
        Log.e(tag, "error call reDownload, service is not ready");
    }

    @Override
    public void setAnalyzeDNS(boolean analyze) {
        Log.e(tag, "error call setAnalyzeDNS, service is not ready");
    }

    @Override
    public void setDownloadOnlyWifi(boolean isOnly) {
        Log.e(tag, "error call setDownloadOnlyWifi, service is not ready");
    }

    @Override
    public void setPauseOnNetworkChange(boolean isPause) {
        Log.e(tag, "error call setPauseOnNetworkChange, service is not ready");
    }

    @Override
    public void setDownloadThreadFactory(DownloaderFactory downloaderFactory) {
        // The factory is dropped, like every other setting passed to this class.
        Log.e(tag, "error call setDownloadThreadFactory, service is not ready");
    }
}
