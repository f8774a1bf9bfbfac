/*
 * Single-method callback that hands a loaded Bitmap to the caller.
 */
package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener;

import android.graphics.Bitmap;

/**
 * Bitmap 加载完成的回调。
 */
public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
