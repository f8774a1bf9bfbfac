package com.nd.enaea.android.edu.study.commune.view.login;

import com.nd.enaea.android.commune.data.model.VerificationPositionDate;
import com.nd.enaea.android.edu.study.commune.view.dialog.VerificationCodeDialogFragment;

/**
 * Receives the result of the verification dialog of ForgetPasswordActivity or PhoneLoginActivity.
 * On success it requests the code, using the phone and timestamp stored in the builder.
 */
final class VerificationCallback implements VerificationCodeDialogFragment.VerifyResultListener {

    final VerificationDialogBuilder builder;

    VerificationCallback(VerificationDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onSuccess(VerificationPositionDate data) {
        // A null result is dropped, so no code is requested.
        if (data == null) {
            return;
        }
        String token = data.getToken();
        if (builder.activity instanceof PhoneLoginActivity) {
            ((PhoneLoginActivity) builder.activity).sendVerificationCode(builder.phone, token, builder.timestamp);
        } else {
            ((ForgetPasswordActivity) builder.activity).sendVerificationCode(builder.phone, token, builder.timestamp);
        }
    }

    @Override
    public void onFailed(String message) {

    }
}
