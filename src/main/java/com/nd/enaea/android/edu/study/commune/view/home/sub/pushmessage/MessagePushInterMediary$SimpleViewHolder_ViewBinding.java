/*
 * Wires the views of one push-message row into its view holder and later releases them. The
 * constructor fills each holder field from the inflated row by id, and unbind clears the same
 * fields so the holder no longer references the row views.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.pushmessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class MessagePushInterMediary$SimpleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private MessagePushInterMediary.SimpleViewHolder target;

  @UiThread
  public MessagePushInterMediary$SimpleViewHolder_ViewBinding(
      MessagePushInterMediary.SimpleViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout or
    // holds another view type, so the layout and these ids must stay in step.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mIvSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mIvSign'", ImageView.class);
    target.mLastDivider = Utils.findRequiredView(source, R.id.last_divider, "field 'mLastDivider'");
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePushInterMediary.SimpleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mIvSign = null;
    target.mLastDivider = null;
    target.mLlRoot = null;
  }
}
