/*
 * Handles both buttons of a tip dialog in LiveLessonEnterActivity, choosing the action by
 * comparing value with string resources. Confirm allows mobile data downloads, opens the system
 * settings, or closes the activity. Cancel closes the activity unless the text is the non-Wi-Fi
 * no-video message.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.Intent;
import android.provider.Settings;

import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

class LiveLessonEnterTipListener implements DialogActionListener {
    final LiveLessonEnterActivity activity;
    final String value;

    LiveLessonEnterTipListener(LiveLessonEnterActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void onCancel() {
        // value.equals is called on the field, so value must be non-null or a NullPointerException
        // is thrown.
        if (!value.equals(activity.getString(R.string.non_wifi_video_no))) {
            activity.finish();
        }
    }

    @Override
    public void onConfirm() {
        // Checked in order: the video tip text, then the please-check text; any other text, for
        // example an error message, closes the activity.
        if (value.equals(activity.getString(R.string.non_wifi_video_tips))) {
            MobileNetDownloadCache.setAllowDownloading(true);
        } else if (value.equals(activity.getString(R.string.please_check))) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else {
            activity.finish();
        }
    }
}
