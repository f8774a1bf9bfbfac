/*
 * Binds the header, list, empty-state and title views of StudyPortfolioListDetailFragment from its
 * root view, and nulls them on unbind.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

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

public class StudyPortfolioListDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and checked there, so a repeated call is detected.
   */
  private StudyPortfolioListDetailFragment target;

  /**
   * The caller passes the fragment's inflated root, which is searched for all six ids.
   */
  @UiThread
  public StudyPortfolioListDetailFragment_ViewBinding(StudyPortfolioListDetailFragment target,
      View source) {
    this.target = target;

    // Each lookup fails for a missing id or a wrong view type, naming the quoted field.
    target.simpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'simpleHeader'", SimpleHeaders.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvHeadDetails = Utils.findRequiredViewAsType(source, R.id.tv_head_detail, "field 'mTvHeadDetails'", TextView.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mVgEmptyContainer = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPortfolioListDetailFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references keeps the fragment from holding its old views after unbinding.
    target.simpleHeader = null;
    target.rvList = null;
    target.mTvEmpty = null;
    target.mTvHeadDetails = null;
    target.mPbEmptyLoader = null;
    target.mVgEmptyContainer = null;
  }
}
