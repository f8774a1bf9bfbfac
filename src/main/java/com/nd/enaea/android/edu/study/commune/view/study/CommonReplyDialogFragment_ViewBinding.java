/*
 * Connects the input, length-tip, cancel, send, progress and centre views of
 * CommonReplyDialogFragment to its fields, and clears them on unbind.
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

public class CommonReplyDialogFragment_ViewBinding implements Unbinder {
  private CommonReplyDialogFragment target;

  @UiThread
  public CommonReplyDialogFragment_ViewBinding(CommonReplyDialogFragment target, View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view of another class, throws at bind time and
    // names the field in the message.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_quiz_content, "field 'mEtContent'", EditText.class);
    target.mTvLengthTips = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'mTvLengthTips'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mPbSending = Utils.findRequiredViewAsType(source, R.id.pb_sending, "field 'mPbSending'", ProgressBar.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before target is cleared, so the fields can still be nulled. Calling
    // unbind again finds null and throws.
    CommonReplyDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mTvLengthTips = null;
    target.mTvCancel = null;
    target.mTvSend = null;
    target.mPbSending = null;
    target.tvCenter = null;
  }
}
