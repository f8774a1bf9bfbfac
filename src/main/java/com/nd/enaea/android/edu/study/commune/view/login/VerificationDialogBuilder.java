package com.nd.enaea.android.edu.study.commune.view.login;

import androidx.fragment.app.DialogFragment;

import com.nd.enaea.android.edu.study.commune.view.dialog.VerificationCodeDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;

/**
 * Holds the activity, phone and timestamp from the moment the dialog was opened. Each build call
 * creates a new dialog fragment.
 */
final class VerificationDialogBuilder implements UiUtil.DialogBuilder<DialogFragment> {

    final ForgetPasswordActivity activity;
    final String phone;
    final String timestamp;

    VerificationDialogBuilder(ForgetPasswordActivity activity, String phoneNum, String timestamp) {
        this.activity = activity;
        this.phone = phoneNum;
        this.timestamp = timestamp;
    }

    @Override
    public DialogFragment build() {
        return VerificationCodeDialogFragment.newInstance(activity, new VerificationCallback(this));
    }
}
