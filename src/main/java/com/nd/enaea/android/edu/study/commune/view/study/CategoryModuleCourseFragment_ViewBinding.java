/*
 * Binds the six views of CategoryModuleCourseFragment's layout to its fields by id and clears them
 * again. The constructor looks each one up as a required view of the given type. unbind nulls
 * every field once, which is what the fragment's null checks detect when its views are gone.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CategoryModuleCourseFragment_ViewBinding implements Unbinder {
  private CategoryModuleCourseFragment target;

  @UiThread
  public CategoryModuleCourseFragment_ViewBinding(CategoryModuleCourseFragment target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing from source or the view has another type; the quoted
    // text names the field in that error.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_lesson, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_course_selection, "field 'recyclerView'", RecyclerView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryModuleCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment sees null views, which its delayed and error callbacks check for.
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
  }
}
