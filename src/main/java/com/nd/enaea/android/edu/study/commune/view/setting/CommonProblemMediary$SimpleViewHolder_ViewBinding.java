/*
 * Binds and unbinds the three views of a SimpleViewHolder. The constructor looks up each view by
 * its id inside the given row view and stores it on the holder, and unbind clears them.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class CommonProblemMediary$SimpleViewHolder_ViewBinding implements Unbinder {
  private CommonProblemMediary.SimpleViewHolder target;

  @UiThread
  public CommonProblemMediary$SimpleViewHolder_ViewBinding(
      CommonProblemMediary.SimpleViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // string names the field in that error.
    target.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'mTvQuestion'", TextView.class);
    target.mTvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'mTvAnswer'", TextView.class);
    target.mLlQuestion = Utils.findRequiredViewAsType(source, R.id.rl_question, "field 'mLlQuestion'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonProblemMediary.SimpleViewHolder target = this.target;
    // A second unbind throws because the first one set target to null; after the first one, the
    // holder's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvQuestion = null;
    target.mTvAnswer = null;
    target.mLlQuestion = null;
  }
}
