/*
 * Fills SimpleViewHolder's avatar, name, introduction and ask-questions fields from the row's root
 * view, and nulls them again on unbind. Each lookup fails at once if its ID is missing or the view
 * has another type, so the row layout must hold all four IDs.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.edu.study.commune.R;

public class ExpertReplyListInterMediary$SimpleViewHolder_ViewBinding implements Unbinder {
  private ExpertReplyListInterMediary.SimpleViewHolder target;

  @UiThread
  public ExpertReplyListInterMediary$SimpleViewHolder_ViewBinding(
      ExpertReplyListInterMediary.SimpleViewHolder target, View source) {
    this.target = target;

    target.mExpertAvatar = Utils.findRequiredViewAsType(source, R.id.expert_avatar, "field 'mExpertAvatar'", SimpleDraweeView.class);
    target.mTvExpertName = Utils.findRequiredViewAsType(source, R.id.expert_name, "field 'mTvExpertName'", TextView.class);
    target.mExpertIntroduction = Utils.findRequiredViewAsType(source, R.id.expert_introduction, "field 'mExpertIntroduction'", TextView.class);
    target.mExpertAskQuestions = Utils.findRequiredViewAsType(source, R.id.expert_ask_questions, "field 'mExpertAskQuestions'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertReplyListInterMediary.SimpleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind hit the check above and throw
    // instead of running twice.
    this.target = null;

    target.mExpertAvatar = null;
    target.mTvExpertName = null;
    target.mExpertIntroduction = null;
    target.mExpertAskQuestions = null;
  }
}
