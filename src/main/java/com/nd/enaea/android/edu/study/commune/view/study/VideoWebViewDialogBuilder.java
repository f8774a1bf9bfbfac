/*
 * Builds the single-button dialog for the study video screen. It keeps the activity, the texts and
 * the finish flag, so the DialogCloseListener it attaches can close that activity on confirm.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import androidx.fragment.app.DialogFragment;

import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;

class VideoWebViewDialogBuilder implements UiUtil.DialogBuilder<DialogFragment> {

    final VideoWebViewActivity activity;
    final String title;
    final String content;

    final boolean finishOnConfirm;

    VideoWebViewDialogBuilder(VideoWebViewActivity activity, String title, String content, boolean finishOnConfirm) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.finishOnConfirm = finishOnConfirm;
    }

    /**
     * Each build makes a new fragment; the listener reads activity and finishOnConfirm back from
     * this builder.
     */
    @Override public DialogFragment build() {
        CommonSingleDialogFragment singleDialogFragment = CommonSingleDialogFragment.newInstance(title, content);
        singleDialogFragment.setListener(new DialogCloseListener(VideoWebViewDialogBuilder.this));

        return singleDialogFragment;
    }
}
