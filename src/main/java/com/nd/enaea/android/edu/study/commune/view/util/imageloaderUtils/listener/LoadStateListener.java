/*
 * Same success and failure methods as LoadListener plus onLoadStarted. It does not extend
 * LoadListener, so neither type can stand in for the other.
 */
package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 扩展的图片加载监听器：包括加载开始事件。
 */
public interface LoadStateListener {
    void onLoadSuccess(String url, Drawable resource, ImageView view);

    void onLoadFailed(String url, ImageView view, Exception e);

    void onLoadStarted(String url, ImageView view);

}
