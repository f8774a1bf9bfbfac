/*
 * Connects NoticePlanDetailFragment to the views of its layout using ButterKnife. The constructor
 * finds ten views in the given root by id, casts them and stores them on the fragment's fields.
 * unbind clears all ten and can run only once. The fragment's null checks on these fields rely on
 * unbind having set them to null.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.plan;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.MediumBoldTextView;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.widget.BasicWebView;

public class NoticePlanDetailFragment_ViewBinding implements Unbinder {
  private NoticePlanDetailFragment target;

  /**
   * Each lookup fails with an exception naming the field if the layout lacks the id or the view
   * has another type, so the layout and these field types must change together.
   */
  @UiThread
  public NoticePlanDetailFragment_ViewBinding(NoticePlanDetailFragment target, View source) {
    this.target = target;

    target.mSimpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mSimpleHeader'", SimpleHeaders.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", MediumBoldTextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", BasicWebView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mSlReply = Utils.findRequiredViewAsType(source, R.id.sl_reply, "field 'mSlReply'", ScrollView.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mVgEmptyContainer = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticePlanDetailFragment target = this.target;
    // Clearing this.target before the fields makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, delayed work such as the 500 ms content reveal finds null views and returns
    // early.
    target.mSimpleHeader = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mWebview = null;
    target.mRlContent = null;
    target.mSlReply = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
    target.mVgEmptyContainer = null;
  }
}
