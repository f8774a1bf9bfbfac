/*
 * Looks up ten views of the talk detail screen by id inside a given root view and stores each in
 * the matching field of a TalkDetailFragment, then releases them again on unbind. The constructor
 * must run after the layout holding these ids has been inflated, and unbind may run only once per
 * binding.
 */
package com.nd.enaea.android.edu.study.commune.view.talk;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TalkDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks this binding as already cleared.
   */
  private TalkDetailFragment target;

  @UiThread
  public TalkDetailFragment_ViewBinding(TalkDetailFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another class, makes the lookup throw,
    // and the quoted field name appears in that error.
    target.simpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'simpleHeader'", SimpleHeaders.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", TextView.class);
    target.etSend = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'etSend'", TextView.class);
    target.pbSending = Utils.findRequiredViewAsType(source, R.id.pb_sending, "field 'pbSending'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkDetailFragment target = this.target;
    // The field is read into a local and nulled before the views are cleared, so a second unbind
    // throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the fragment no longer holds the views of the hierarchy it
    // was bound to.
    target.simpleHeader = null;
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
    target.etReply = null;
    target.etSend = null;
    target.pbSending = null;
  }
}
