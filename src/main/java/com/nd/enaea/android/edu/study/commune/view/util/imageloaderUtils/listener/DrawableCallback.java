/*
 * Single-method callback handing a loaded Drawable to the caller in place of an ImageView.
 */
package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener;

import android.graphics.drawable.Drawable;

/**
 * Drawable 加载完成的回调。
 */
public interface DrawableCallback {
    void onDrawableReady(Drawable drawable);
}
