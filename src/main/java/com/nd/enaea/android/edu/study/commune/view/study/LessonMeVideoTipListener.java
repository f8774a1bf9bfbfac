/*
 * Handles confirm on a network tip dialog in LessonMeFragment. It behaves the same as the handler
 * for LessonMeTwoFragment: when the dialog text equals the non-Wi-Fi video tip, it allows mobile
 * data downloads and opens the recent study center in Html5CurrencyActivity, or shows a toast when
 * there is none. Otherwise it opens the system settings. Cancel does nothing.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.Intent;
import android.provider.Settings;

import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.commune.data.model.StudyCenterForMobile;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;

class LessonMeVideoTipListener implements DialogActionListener {
    final LessonMeFragment fragment;
    final String value;
    final StudyCenterForMobile studyCenter;

    LessonMeVideoTipListener(LessonMeFragment fragment, String value, StudyCenterForMobile studyCenter) {
        this.fragment = fragment;
        this.value = value;
        this.studyCenter = studyCenter;
    }

    @Override
    public void onConfirm() {
        // The string resource is compared with value, so a null value simply fails the match and
        // opens the settings screen.
        if (fragment.getString(R.string.non_wifi_video_tips).equals(value)) {
            // Set before the study center is checked, so mobile downloads stay allowed even if no
            // activity opens.
            MobileNetDownloadCache.setAllowDownloading(true);
            if (studyCenter != null) {
                Intent intent = new Intent(fragment.getActivity(), Html5CurrencyActivity.class);
                intent.putExtra("recentStudyCenter", studyCenter);
                fragment.startActivity(intent);
            } else {
                CommuneUtils.showToast(fragment.getActivity(), "当前没有最近学习");
            }

        } else {
            fragment.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    @Override
    public void onCancel() {

    }
}
