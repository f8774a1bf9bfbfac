/*
 * Handles the network dialog shown by VideoWebViewActivity. Cancelling closes the activity.
 * Confirming allows mobile-network playback when the message is the non-WiFi video tip, and opens
 * system settings for any other message.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.Intent;
import android.provider.Settings;

import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

/**
 * Dialog 之 WebView 网络监听
 */
class VideoWebViewNetworkListener implements DialogActionListener {
    final VideoWebViewActivity activity;
    final String message;

    VideoWebViewNetworkListener(VideoWebViewActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onConfirm() {
        // 非WiFi播放提示时允许使用移动网络，否则打开系统设置
        if (activity.getString(R.string.non_wifi_video_tips).equals(message)) {
            // Only the permission flag is set here; the activity stays open and nothing else is
            // started.
            MobileNetDownloadCache.setAllowDownloading(true);
        } else {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
