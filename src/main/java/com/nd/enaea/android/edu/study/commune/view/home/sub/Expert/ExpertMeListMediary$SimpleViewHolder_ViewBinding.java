/*
 * Binds the twelve views of an expert-me list row to the matching fields of
 * ExpertMeListMediary.SimpleViewHolder, and clears them again later. The constructor finds each
 * view by resource id in the inflated row and casts it to the field's type. unbind sets the same
 * fields to null, so the holder no longer refers to the views.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class ExpertMeListMediary$SimpleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; unbind sets this to null, and that null also marks the binding
   * as already cleared.
   */
  private ExpertMeListMediary.SimpleViewHolder target;

  @UiThread
  public ExpertMeListMediary$SimpleViewHolder_ViewBinding(ExpertMeListMediary.SimpleViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so the row layout must contain all twelve ids.
    target.mImgExpert = Utils.findRequiredViewAsType(source, R.id.img_expert, "field 'mImgExpert'", ImageView.class);
    target.mTvTraineeName = Utils.findRequiredViewAsType(source, R.id.tv_trainee_name, "field 'mTvTraineeName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvExpertName = Utils.findRequiredViewAsType(source, R.id.tv_expert_name, "field 'mTvExpertName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvItWorks = Utils.findRequiredViewAsType(source, R.id.tv_it_works, "field 'mTvItWorks'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mTvAsk = Utils.findRequiredViewAsType(source, R.id.tv_ask, "field 'mTvAsk'", TextView.class);
    target.mTvIsPublic = Utils.findRequiredViewAsType(source, R.id.tv_is_public, "field 'mTvIsPublic'", TextView.class);
    target.mRlExpertMe = Utils.findRequiredViewAsType(source, R.id.rl_expert_me, "field 'mRlExpertMe'", RelativeLayout.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertMeListMediary.SimpleViewHolder target = this.target;
    // A second call to unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.mImgExpert = null;
    target.mTvTraineeName = null;
    target.mTvTime = null;
    target.mTvExpertName = null;
    target.mTvContent = null;
    target.mTvItWorks = null;
    target.mTvEdit = null;
    target.mTvDelete = null;
    target.mTvAsk = null;
    target.mTvIsPublic = null;
    target.mRlExpertMe = null;
    target.mLlRoot = null;
  }
}
