/*
 * Load callback with one method for the loaded Drawable and one for an Exception, both given the
 * URL and the target ImageView.
 */
package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 通用的图片加载监听器。
 */
public interface LoadListener {
    void onLoadSuccess(String url, Drawable resource, ImageView view);

    void onLoadFailed(String url, ImageView view, Exception e);

}
