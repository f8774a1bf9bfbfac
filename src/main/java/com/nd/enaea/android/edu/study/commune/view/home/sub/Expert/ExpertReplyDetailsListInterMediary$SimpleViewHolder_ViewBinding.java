/*
 * Fills the five view fields of ExpertReplyDetailsListInterMediary.SimpleViewHolder from an
 * inflated reply-details row and sets them to null on unbind; a second unbind throws.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class ExpertReplyDetailsListInterMediary$SimpleViewHolder_ViewBinding implements Unbinder {
  private ExpertReplyDetailsListInterMediary.SimpleViewHolder target;

  @UiThread
  public ExpertReplyDetailsListInterMediary$SimpleViewHolder_ViewBinding(ExpertReplyDetailsListInterMediary.SimpleViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the row lacks this id or the view is not of the given class.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'mTvReplyContent'", TextView.class);
    // The field mTvReply is found under the tv_expert_reply_annex id, so renaming either side must
    // keep this pairing.
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_expert_reply_annex, "field 'mTvReply'", TextView.class);
    target.mLlExpertReply = Utils.findRequiredViewAsType(source, R.id.ll_expert_reply, "field 'mLlExpertReply'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertReplyDetailsListInterMediary.SimpleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the null check above rejects any later call.
    this.target = null;

    target.mTvContent = null;
    target.mTvTime = null;
    target.mTvReplyContent = null;
    target.mTvReply = null;
    target.mLlExpertReply = null;
  }
}
