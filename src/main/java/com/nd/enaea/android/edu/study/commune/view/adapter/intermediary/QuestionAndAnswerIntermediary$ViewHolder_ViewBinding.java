/*
 * Binds the seven views of a question-and-answer list row onto the fields of
 * QuestionAndAnswerIntermediary.ViewHolder, and clears them again later. The constructor looks up
 * each view by id in the given source view and stores it on the holder. unbind nulls those same
 * fields and can run only once per binding.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class QuestionAndAnswerIntermediary$ViewHolder_ViewBinding implements Unbinder {
  private QuestionAndAnswerIntermediary.ViewHolder target;

  @UiThread
  public QuestionAndAnswerIntermediary$ViewHolder_ViewBinding(
      QuestionAndAnswerIntermediary.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view found is not of the given
    // class; the quoted text names the field in that error.
    target.tvAskName = Utils.findRequiredViewAsType(source, R.id.tv_ask_name, "field 'tvAskName'", TextView.class);
    target.tvAskTime = Utils.findRequiredViewAsType(source, R.id.tv_ask_time, "field 'tvAskTime'", TextView.class);
    target.tvAskContent = Utils.findRequiredViewAsType(source, R.id.tv_ask_content, "field 'tvAskContent'", TextView.class);
    target.tvAnswerName = Utils.findRequiredViewAsType(source, R.id.tv_answer_name, "field 'tvAnswerName'", TextView.class);
    target.tvAnswerTime = Utils.findRequiredViewAsType(source, R.id.tv_answer_time, "field 'tvAnswerTime'", TextView.class);
    target.tvAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'tvAnswerContent'", TextView.class);
    target.rlAnswer = Utils.findRequiredViewAsType(source, R.id.rl_answer, "field 'rlAnswer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared before the holder's views, so a second call finds null and throws
    // instead of clearing twice.
    QuestionAndAnswerIntermediary.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAskName = null;
    target.tvAskTime = null;
    target.tvAskContent = null;
    target.tvAnswerName = null;
    target.tvAnswerTime = null;
    target.tvAnswerContent = null;
    target.rlAnswer = null;
  }
}
