/*
 * Per-URL byte progress. ProgressResponseBody passes bytes read, contentLength, end-of-stream as
 * isFirstResource, and null for e.
 */
package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.options;

import com.bumptech.glide.load.engine.GlideException;

/**
 * 细粒度下载进度回调。
 */
public interface DownloadProgressListener {
    void onDownloadProgress(String url, long progress, long total,
                            boolean isFirstResource, GlideException e);

}
