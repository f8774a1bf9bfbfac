/*
 * LoadListener whose two methods both do nothing, so it can be passed where a listener is
 * required, or subclassed to override only the needed callback.
 */
package com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 空实现的 LoadListener，方便按需覆写。
 */
public class NoOpLoadListener implements LoadListener {
    @Override
    public void onLoadSuccess(String url, Drawable resource, ImageView view) {
        // 默认什么都不做
    }

    @Override
    public void onLoadFailed(String url, ImageView view, Exception e) {
        // 默认什么都不做
    }
}
