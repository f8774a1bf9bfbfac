/*
 * Acts on the two buttons of a tip dialog shown by LearningFragment, choosing each action by
 * comparing the tip with the R.string.non_wifi_video_tips text. For that tip, confirming turns on
 * MobileNetDownloadCache downloading and enters the live course; for any other tip, confirming
 * opens the system settings screen.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub;

import android.content.Intent;
import android.provider.Settings;

import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

class NonWifiTipHandler implements DialogActionListener {
    final LearningFragment fragment;
    final String tip;

    NonWifiTipHandler(LearningFragment fragment, String tip) {
        this.fragment = fragment;
        this.tip = tip;
    }

    @Override
    public void onCancel() {
        // Cancelling that tip refreshes the whole fragment, while any other tip, including a null
        // one, only hides the empty state.
        if (fragment.getString(R.string.non_wifi_video_tips).equals(tip)) {
            fragment.refreshAll();
        } else {
            fragment.hideEmptyState();
        }
    }

    @Override
    public void onConfirm() {
        if (fragment.getString(R.string.non_wifi_video_tips).equals(tip)) {
            MobileNetDownloadCache.setAllowDownloading(true);
            fragment.enterLiveCourse();
        } else {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            fragment.startActivity(intent);
        }
    }
}
