/*
 * Binds seven view fields of StudyPortfolioFragment, from its header to its total-score text, by
 * looking them up under a given root view. unbind clears them again.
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

public class StudyPortfolioFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private StudyPortfolioFragment target;

  /**
   * Only the source-view constructor exists here, so the caller supplies the fragment's inflated
   * root.
   */
  @UiThread
  public StudyPortfolioFragment_ViewBinding(StudyPortfolioFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, and reports the quoted
    // field name.
    target.simpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'simpleHeader'", SimpleHeaders.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    target.mTvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'mTvTotalScore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPortfolioFragment target = this.target;
    // Throws on a second unbind rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to its old view tree.
    target.simpleHeader = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
    target.mRlEmpty = null;
    target.mRvList = null;
    target.mTvTotalScore = null;
  }
}
