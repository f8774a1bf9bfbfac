/*
 * Supplies UiUtil with a single-button dialog fragment built on demand from the stored message and
 * button text. The fragment's listener is a SingleDialogCallback holding this builder, which reads
 * back the message, activity and finish flag when the user confirms.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import androidx.fragment.app.DialogFragment;

import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;

class SingleDialogBuilder implements UiUtil.DialogBuilder<DialogFragment> {

    final LiveLessonEnterActivity activity;
    final String message;
    final String buttonText;
    final boolean finishActivity;

    SingleDialogBuilder(LiveLessonEnterActivity activity, String message, String buttonText, boolean finishActivity) {
        this.activity = activity;
        this.message = message;
        this.buttonText = buttonText;
        this.finishActivity = finishActivity;
    }

    @Override
    public DialogFragment build() {
        CommonSingleDialogFragment dialogFragment = CommonSingleDialogFragment.newInstance(message, buttonText);
        dialogFragment.setListener(new SingleDialogCallback(this));
        return dialogFragment;
    }
}
