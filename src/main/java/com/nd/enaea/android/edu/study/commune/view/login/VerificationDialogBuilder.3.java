package com.nd.enaea.android.edu.study.commune.view.login;

import androidx.fragment.app.DialogFragment;

import com.nd.enaea.android.edu.study.commune.view.dialog.VerificationCodeDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;

/**
 * The builder keeps the activity, mobile and request time so the callback can send the code
 * request once verification succeeds.
 */
class VerificationDialogBuilder implements
        UiUtil.DialogBuilder<DialogFragment>{

    final RegisterActivity activity;
    final String mobile;
    final String requestTime;
    VerificationDialogBuilder(final RegisterActivity activity,
                             final String mobile, final String requestTime){
        this.activity = activity;
        this.mobile = mobile;
        this.requestTime = requestTime;
    }
        @Override
        public DialogFragment build() {
            // Each build creates a new callback bound to this builder's stored values.
            return VerificationCodeDialogFragment.newInstance(activity,
                    new VerificationResultCallback(this));
        }

}
