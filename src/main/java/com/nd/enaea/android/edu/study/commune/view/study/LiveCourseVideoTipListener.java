/*
 * Handles confirm on a network tip dialog in LiveCourseDetailActivity. When the dialog text equals
 * the non-Wi-Fi video tip, it allows mobile data downloads and then starts content, or enters the
 * course by title. Any other text opens the system settings. Cancel does nothing.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.Intent;
import android.provider.Settings;

import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.commune.data.model.StuLiveCourseContent;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

class LiveCourseVideoTipListener implements DialogActionListener {
    final LiveCourseDetailActivity activity;
    final String value;
    final StuLiveCourseContent content;
    final String title;

    LiveCourseVideoTipListener(LiveCourseDetailActivity activity, String value, StuLiveCourseContent content, String title) {
        this.activity = activity;
        this.value = value;
        this.content = content;
        this.title = title;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        if (activity.getString(R.string.non_wifi_video_tips).equals(value)) {
            MobileNetDownloadCache.setAllowDownloading(true);
            // A non-null content goes to playCourse; a null one falls back to enterLiveCourse with
            // the title, so one of the two must be set.
            if (content != null) {
                activity.playCourse(content);
            } else {
                activity.enterLiveCourse(title);
            }
        } else {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
