/*
 * Builds the one-button CommonSingleDialogFragment that showSingleDialog shows, using the given
 * message and button text. It attaches a DialogCallback that reads this builder's fields, so
 * confirming finishes the activity.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import androidx.fragment.app.DialogFragment;

import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;

class ShareDialogBuilder implements UiUtil.DialogBuilder<DialogFragment> {

    final CourseStudyActivity activity;
    final String message;
    final String buttonText;

    ShareDialogBuilder(CourseStudyActivity activity, String message, String buttonText) {
        this.activity = activity;
        this.message = message;
        this.buttonText = buttonText;
    }

    @Override
    public DialogFragment build() {
        CommonSingleDialogFragment dialog = CommonSingleDialogFragment.newInstance(message, buttonText);
        // The callback keeps this builder so it can reach the activity.
        dialog.setListener(new DialogCallback(this));
        return dialog;
    }
}
