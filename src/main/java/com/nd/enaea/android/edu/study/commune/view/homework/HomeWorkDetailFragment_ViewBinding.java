/*
 * Connects HomeWorkDetailFragment's view fields to the inflated layout and detaches them again.
 * The constructor looks up each view by id and assigns it to its field. unbind nulls the same
 * fields and releases the fragment, and the fragment's null checks depend on that after teardown.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class HomeWorkDetailFragment_ViewBinding implements Unbinder {
  private HomeWorkDetailFragment target;

  @UiThread
  public HomeWorkDetailFragment_ViewBinding(HomeWorkDetailFragment target, View source) {
    this.target = target;

    target.uploader_content_layout = Utils.findRequiredViewAsType(source, R.id.uploader_content_view_detail, "field 'uploader_content_layout'", LinearLayout.class);
    target.ll_annex = Utils.findRequiredViewAsType(source, R.id.ll_annex, "field 'll_annex'", LinearLayout.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.mainScrollView = Utils.findRequiredViewAsType(source, R.id.main_content_view, "field 'mainScrollView'", ScrollView.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mTvRecommendHomework = Utils.findRequiredViewAsType(source, R.id.recommend_homework, "field 'mTvRecommendHomework'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    target.mRlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'mRlComment'", RelativeLayout.class);
    target.mRlPraise = Utils.findRequiredViewAsType(source, R.id.rl_praise, "field 'mRlPraise'", RelativeLayout.class);
    target.simpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'simpleHeader'", SimpleHeaders.class);
    target.llHeadOff = Utils.findRequiredViewAsType(source, R.id.ll_head_off, "field 'llHeadOff'", LinearLayout.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.home_work_detail_ll, "field 'llHead'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWorkDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploader_content_layout = null;
    target.ll_annex = null;
    target.mRlEmpty = null;
    target.mainScrollView = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
    target.mTvRecommendHomework = null;
    target.tv_comment = null;
    target.tv_praise = null;
    target.mRlComment = null;
    target.mRlPraise = null;
    target.simpleHeader = null;
    target.llHeadOff = null;
    target.llHead = null;
  }
}
