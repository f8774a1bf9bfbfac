package com.nd.enaea.android.edu.study.commune.view.login;

import androidx.fragment.app.DialogFragment;

import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.dialog.VerificationCodeDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;

/**
 * Holds the activity, phone and timestamp from the moment the dialog was opened. Each build call
 * creates a new dialog fragment. The activity is ForgetPasswordActivity or PhoneLoginActivity
 * (answered by VerificationCallback) or RegisterActivity (answered by VerificationResultCallback).
 */
final class VerificationDialogBuilder implements UiUtil.DialogBuilder<DialogFragment> {

    final BaseActivity activity;
    final String phone;
    final String timestamp;

    VerificationDialogBuilder(BaseActivity activity, String phoneNum, String timestamp) {
        this.activity = activity;
        this.phone = phoneNum;
        this.timestamp = timestamp;
    }

    @Override
    public DialogFragment build() {
        // Each build creates a new callback bound to this builder's stored values.
        if (activity instanceof RegisterActivity) {
            return VerificationCodeDialogFragment.newInstance(activity, new VerificationResultCallback(this));
        }
        return VerificationCodeDialogFragment.newInstance(activity, new VerificationCallback(this));
    }
}
