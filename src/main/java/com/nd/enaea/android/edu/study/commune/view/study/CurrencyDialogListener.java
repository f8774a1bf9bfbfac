/*
 * Handles the two buttons of a dialog shown over Html5CurrencyActivity. Cancel closes the
 * activity. Confirm either allows downloads over mobile data (actionType 1) or opens the system
 * settings screen (any other value), and then dismisses the dialog.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.Intent;
import android.provider.Settings;

import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

class CurrencyDialogListener implements DialogActionListener {
    final Html5CurrencyActivity activity;
    final int actionType;
    final CommonDialogFragment dialog;

    CurrencyDialogListener(Html5CurrencyActivity activity, int actionType, CommonDialogFragment dialog) {
        this.activity = activity;
        this.actionType = actionType;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onConfirm() {
        if (actionType == 1) {
            MobileNetDownloadCache.setAllowDownloading(true);
        } else {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
        // Runs after both confirm paths; onCancel does not dismiss the dialog itself.
        dialog.dismiss();
    }
}
