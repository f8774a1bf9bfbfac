/*
 * Connects the view fields of MineProjectFragment to views in its inflated layout and clears them
 * again. The constructor looks up each id in the given root view and assigns it with the expected
 * type; a missing id or a wrong view type fails at once, naming the field. unbind sets every field
 * and the stored target to null, so the fragment's null checks on these fields see the views as
 * gone afterward.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.project;

import android.view.View;
import android.widget.ImageView;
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

public class MineProjectFragment_ViewBinding implements Unbinder {
  private MineProjectFragment target;

  @UiThread
  public MineProjectFragment_ViewBinding(MineProjectFragment target, View source) {
    this.target = target;
    // The text names the field, so a failed lookup reports which binding could not be made.
    target.mRvProjectList = Utils.findRequiredViewAsType(source, R.id.rv_project_list, "field 'mRvProjectList'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.mFrgHeader = Utils.findRequiredViewAsType(source, R.id.frg_header, "field 'mFrgHeader'", SimpleHeaders.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.rl_guide_page = Utils.findRequiredViewAsType(source, R.id.rl_guide_page, "field 'rl_guide_page'", RelativeLayout.class);
    target.guide_page_img = Utils.findRequiredViewAsType(source, R.id.guide_page_img, "field 'guide_page_img'", ImageView.class);
    target.mVgEmptyContainer = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineProjectFragment target = this.target;
    // A second unbind call throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvProjectList = null;
    target.swipeRefresh = null;
    target.mFrgHeader = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
    target.rl_guide_page = null;
    target.guide_page_img = null;
    target.mVgEmptyContainer = null;
  }
}
