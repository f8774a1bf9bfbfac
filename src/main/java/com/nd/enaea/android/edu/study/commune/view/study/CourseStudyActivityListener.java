/*
 * Handles the two buttons of a network-warning dialog shown by CourseStudyActivity. When the
 * dialog message is the non-WiFi video tip, confirming allows mobile-network use and starts the
 * activity's video player. Any other message sends the user to the system settings screen.
 * Cancelling does nothing.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.Intent;
import android.provider.Settings;

import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

/**
 * DialogListener
 * 网络监听
 */
class CourseStudyActivityListener implements DialogActionListener {
    final CourseStudyActivity activity;
    final String message;
    final boolean autoPlay;

    CourseStudyActivityListener(CourseStudyActivity activity, String message, boolean autoPlay) {
        this.activity = activity;
        this.message = message;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // The message string alone picks the branch, so it must equal the localized resource text
        // exactly.
        if (activity.getString(R.string.non_wifi_video_tips).equals(message)) {
            MobileNetDownloadCache.setAllowDownloading(true);
            if (autoPlay) {
                activity.jzVideo.playVideo();
            } else {
                activity.jzVideo.playVideo();
            }
        } else {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

}
