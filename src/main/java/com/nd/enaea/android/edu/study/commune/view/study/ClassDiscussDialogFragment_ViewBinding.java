/*
 * Connects the dialog's annotated view fields to the views in an inflated layout and clears them
 * again. The constructor looks up each id in the source view and assigns the field. unbind drops
 * the target first and then sets every field to null, so the views can be released.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class ClassDiscussDialogFragment_ViewBinding implements Unbinder {
  private ClassDiscussDialogFragment target;

  @UiThread
  public ClassDiscussDialogFragment_ViewBinding(ClassDiscussDialogFragment target, View source) {
    this.target = target;

    // Each lookup is required and typed, so the layout must contain all seven ids with matching
    // widget classes.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_quiz_content, "field 'mEtContent'", EditText.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_quiz_title, "field 'mEtTitle'", EditText.class);
    target.mTvLengthTips = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'mTvLengthTips'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mPbSending = Utils.findRequiredViewAsType(source, R.id.pb_sending, "field 'mPbSending'", ProgressBar.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDiscussDialogFragment target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mEtTitle = null;
    target.mTvLengthTips = null;
    target.mTvCancel = null;
    target.mTvSend = null;
    target.mPbSending = null;
    target.tvCenter = null;
  }
}
