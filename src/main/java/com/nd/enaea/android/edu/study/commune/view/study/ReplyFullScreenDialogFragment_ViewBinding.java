/*
 * Connects the dialog's view fields to the views of its layout and clears them again. The
 * constructor looks up each of the ten ids under the given root view, checks the view's type and
 * assigns it to the matching field. unbind sets the same fields to null and may be called only
 * once.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class ReplyFullScreenDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind. The null value is how unbind detects a second call.
   */
  private ReplyFullScreenDialogFragment target;

  @UiThread
  public ReplyFullScreenDialogFragment_ViewBinding(ReplyFullScreenDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view has another
    // type, and it puts the quoted field name in that error.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_quiz_content, "field 'mEtContent'", EditText.class);
    target.mTvLengthTips = Utils.findRequiredViewAsType(source, R.id.tv_reply_count, "field 'mTvLengthTips'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mTvSend'", TextView.class);
    target.mPbSending = Utils.findRequiredViewAsType(source, R.id.pb_sending, "field 'mPbSending'", ProgressBar.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.mllExpertReply = Utils.findRequiredViewAsType(source, R.id.ll_expert_reply, "field 'mllExpertReply'", LinearLayout.class);
    // The group is bound even though the fragment reads only the two buttons in it.
    target.mExpertReplyString = Utils.findRequiredViewAsType(source, R.id.expert_reply_string, "field 'mExpertReplyString'", RadioGroup.class);
    target.mExpertReplyPublic = Utils.findRequiredViewAsType(source, R.id.expert_reply_public, "field 'mExpertReplyPublic'", RadioButton.class);
    target.mExpertReplyPrivacy = Utils.findRequiredViewAsType(source, R.id.expert_reply_privacy, "field 'mExpertReplyPrivacy'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyFullScreenDialogFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no references to these views.
    target.mEtContent = null;
    target.mTvLengthTips = null;
    target.mTvCancel = null;
    target.mTvSend = null;
    target.mPbSending = null;
    target.tvCenter = null;
    target.mllExpertReply = null;
    target.mExpertReplyString = null;
    target.mExpertReplyPublic = null;
    target.mExpertReplyPrivacy = null;
  }
}
