/*
 * Confirm handler for the one-button dialogs that ShareDialogBuilder builds. Every branch of
 * onConfirm finishes the activity, whatever the message, and cancel does nothing.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;

class DialogCallback implements DialogActionListener {

    /**
     * Gives access to the dialog's message and the activity to finish.
     */
    final ShareDialogBuilder builder;

    DialogCallback(ShareDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onConfirm() {
        if (builder.message.equals(builder.activity.getString(R.string.tudy_progress_upload_task_failure))) {
            builder.activity.finish();
        } else if (builder.message.equals(builder.activity.getString(R.string.same_a_course_no))) {
            builder.activity.finish();
        } else {
            builder.activity.finish();
        }
    }

    @Override
    public void onCancel() {

    }
}
