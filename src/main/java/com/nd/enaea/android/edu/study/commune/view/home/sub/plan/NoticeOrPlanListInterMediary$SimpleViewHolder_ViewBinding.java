/*
 * Connects a SimpleViewHolder to the views of its row using ButterKnife. The constructor finds
 * seven views in the inflated row by id, casts each to its field type and stores it on the holder.
 * unbind later clears all seven fields and detaches the binding, and a second unbind call is
 * rejected.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.plan;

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

public class NoticeOrPlanListInterMediary$SimpleViewHolder_ViewBinding implements Unbinder {
  private NoticeOrPlanListInterMediary.SimpleViewHolder target;

  /**
   * Each required lookup fails with an exception naming the field when the row lacks that id or
   * holds a different view type, so the layout and the holder's field types must change together.
   */
  @UiThread
  public NoticeOrPlanListInterMediary$SimpleViewHolder_ViewBinding(
      NoticeOrPlanListInterMediary.SimpleViewHolder target, View source) {
    this.target = target;

    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mIvStatus'", ImageView.class);
    target.mLlStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'mLlStatus'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mIvSign'", ImageView.class);
    target.mLastDivider = Utils.findRequiredView(source, R.id.last_divider, "field 'mLastDivider'");
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeOrPlanListInterMediary.SimpleViewHolder target = this.target;
    // Reading and then clearing this.target makes unbind one-shot: the next call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvStatus = null;
    target.mLlStatus = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mIvSign = null;
    target.mLastDivider = null;
    target.mLlRoot = null;
  }
}
