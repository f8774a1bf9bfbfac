/*
 * Sends the confirm button of a dialog to LoginActivity.goToForgetPassword; cancel does nothing,
 * so the login screen stays as it is.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

class ForgetPasswordDialogListener implements DialogActionListener {
    final LoginActivity activity;

    ForgetPasswordDialogListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        this.activity.goToForgetPassword();
    }
}
