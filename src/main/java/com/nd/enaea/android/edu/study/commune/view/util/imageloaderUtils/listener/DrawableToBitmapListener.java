/*
 * Turns the Drawable-based LoadListener into a Bitmap one. onLoadSuccess converts the Drawable
 * with BitmapUtils.drawableToBitmap and passes the result to onBitmapLoaded. Any exception thrown
 * by the conversion, or by onBitmapLoaded itself, is rerouted to onLoadFailed. Both hooks are
 * empty, so subclasses override them.
 */
package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.enaea.android.edu.study.commune.view.util.BitmapUtils;

/**
 * Glide 链式加载中将 Drawable 转换为 Bitmap 的监听器。
 */
public class DrawableToBitmapListener implements LoadListener {
    @Override
    public void onLoadSuccess(String url, Drawable resource, ImageView view) {
        try {
            Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
            onBitmapLoaded(url, bitmap, view);
        } catch (Exception e) {
            onLoadFailed(url, view, e);
        }
    }

    @Override
    public void onLoadFailed(String url, ImageView view, Exception e) {
        // 可在外部覆写
    }

    public void onBitmapLoaded(String url, Bitmap bitmap, ImageView view) {
        // 子类实现业务逻辑
    }
}
