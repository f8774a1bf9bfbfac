/*
 * Dialog listener whose confirm button opens the system settings screen through the
 * DownloadIngAfterManagerFragment it was given. Cancel does nothing.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.content.Intent;
import android.provider.Settings;

import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

class SettingsIntentCallback implements DialogActionListener {
    /**
     * Used only to start the settings activity.
     */
    final DownloadIngAfterManagerFragment fragment;

    SettingsIntentCallback(DownloadIngAfterManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {

    }



    @Override
    public void onConfirm() {
        fragment.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
