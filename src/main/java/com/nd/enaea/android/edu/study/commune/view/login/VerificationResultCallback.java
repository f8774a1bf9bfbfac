package com.nd.enaea.android.edu.study.commune.view.login;

import com.nd.enaea.android.commune.data.model.VerificationPositionDate;
import com.nd.enaea.android.edu.study.commune.view.dialog.VerificationCodeDialogFragment;

class VerificationResultCallback implements VerificationCodeDialogFragment.VerifyResultListener{
    final VerificationDialogBuilder
            builder;
    VerificationResultCallback(final VerificationDialogBuilder builder) {
        this.builder = builder;
    }
    @Override
    public void onSuccess(final VerificationPositionDate data) {
        // A null result makes no request, and the dialog's success is then silently ignored.
        if(null == data){
            return;
        }
        String token = data.getToken();
        // The requestTime captured when the dialog was opened is reused, so the request matches
        // that dialog's session.
        builder.activity.requestVerificationCode(builder.mobile, token, builder.requestTime);
    }
    @Override
    public void onFailed(String message) {

    }
}
