/*
 * Connects CategoryCourseFragment's six layout fields to views found under source, and clears them
 * on unbind. The fields are the refresh layout, the list, the empty container, the spinner, the
 * empty text and the retry text. Each lookup is a Butter Knife required lookup with a type check.
 * A layout that lacks one of these ids, or holds a different view type, therefore fails during
 * binding rather than later.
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

public class CategoryCourseFragment_ViewBinding implements Unbinder {
  private CategoryCourseFragment target;

  @UiThread
  public CategoryCourseFragment_ViewBinding(CategoryCourseFragment target, View source) {
    this.target = target;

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
    CategoryCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of nulling the fields twice.
    this.target = null;

    // After this, fragment code that checks these fields for null skips its view updates, for
    // example the delayed loader callback and the error display.
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
  }
}
