/*
 * Assigns CourseStudyFragment's twelve view fields from views under source and nulls them again on
 * unbind. Every lookup is required, so the layout passed to the constructor must contain all
 * twelve ids with matching types, and the first mismatch throws. unbind throws if it runs after
 * the binding was already cleared.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseStudyFragment_ViewBinding implements Unbinder {
  private CourseStudyFragment target;

  @UiThread
  public CourseStudyFragment_ViewBinding(CourseStudyFragment target, View source) {
    this.target = target;

    // The refresh container must be a SmartRefreshLayout or a subclass, or binding fails here
    // before any later field is set.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mLlDownload = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'mLlDownload'", LinearLayout.class);
    target.mTvManagement = Utils.findRequiredViewAsType(source, R.id.tv_management, "field 'mTvManagement'", TextView.class);
    target.mTvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'mTvMark'", TextView.class);
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTvAll'", TextView.class);
    target.mTvDetermine = Utils.findRequiredViewAsType(source, R.id.tv_determine, "field 'mTvDetermine'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseStudyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first means a repeated unbind fails at the check above instead of
    // clearing fields of a fragment it no longer tracks.
    this.target = null;

    // Fields are nulled in the same order they were bound, leaving the fragment with no references
    // to these views.
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
    target.mLlDownload = null;
    target.mTvManagement = null;
    target.mTvMark = null;
    target.mTvAll = null;
    target.mTvDetermine = null;
    target.mTvCancel = null;
  }
}
