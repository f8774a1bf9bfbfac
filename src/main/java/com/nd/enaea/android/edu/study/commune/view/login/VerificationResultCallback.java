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
        // The request time captured when the dialog was opened is reused, so the request matches
        // that dialog's session.
        ((RegisterActivity) builder.activity).requestVerificationCode(builder.phone, token, builder.timestamp);
    }
    @Override
    public void onFailed(String message) {

    }
}
