/*
 * Looks up the message-list screen's views by id in the inflated layout and stores them in the
 * fragment's fields, then clears those fields in unbind. Each field set here has a matching
 * @BindView in the fragment. After unbind these fields are null, which is the case the fragment's
 * null checks on them cover.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.pushmessage;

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

public class PushMessageListFragment_ViewBinding implements Unbinder {
  private PushMessageListFragment target;

  @UiThread
  public PushMessageListFragment_ViewBinding(PushMessageListFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another type, throws an exception naming the field, so layout
    // changes must keep these ids and types.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mVgEmptyContainer = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'", RelativeLayout.class);
    target.mFrgHeader = Utils.findRequiredViewAsType(source, R.id.frg_header, "field 'mFrgHeader'", SimpleHeaders.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushMessageListFragment target = this.target;
    // unbind works only once per binding. The saved target is nulled first, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.swipeRefresh = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
    target.mVgEmptyContainer = null;
    target.mFrgHeader = null;
  }
}
