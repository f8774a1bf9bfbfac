/*
 * Listens to the study video screen's dialog. Cancelling does nothing, and confirming finishes the
 * builder's activity only when the builder's finishOnConfirm flag is set.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

class DialogCloseListener implements DialogActionListener {

    final VideoWebViewDialogBuilder builder;

    DialogCloseListener(VideoWebViewDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        if (builder.finishOnConfirm)
            builder.activity.finish();
    }
}
