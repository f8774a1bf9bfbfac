/*
 * Progress callback that takes an int percent with isFirstResource and a GlideException, instead
 * of DownloadProgressListener's raw byte counts.
 */
package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.options;

import com.bumptech.glide.load.engine.GlideException;

/**
 * 通用的图片加载进度回调。
 */
public interface ImageLoadCallback {
    void onProgress(int percent, boolean isFirstResource, GlideException e);

}
