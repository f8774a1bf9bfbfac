/*
 * Binds CourseModuleDetailsFragment's seven view fields, the header included, from the inflated
 * layout by id; each lookup fails if a view is missing or of the wrong type. unbind clears those
 * seven fields and releases the target, so fragment code that runs after unbinding sees null
 * views.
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
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class CourseModuleDetailsFragment_ViewBinding implements Unbinder {
  private CourseModuleDetailsFragment target;

  @UiThread
  public CourseModuleDetailsFragment_ViewBinding(CourseModuleDetailsFragment target, View source) {
    // The target is kept so that unbind can null the same seven fields.
    this.target = target;
    // The header field is bound to the live_lesson_header id; initHeader uses it to set the title
    // and back button.
    target.mFrgHeader=Utils.findRequiredViewAsType(source, R.id.live_lesson_header, "field 'mFrgHeader'", SimpleHeaders.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_course_module_details, "field 'recyclerView'", RecyclerView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseModuleDetailsFragment target = this.target;
    // Calling unbind a second time finds no target and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mFrgHeader = null;
    target.recyclerView = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvRefresh = null;
    target.mTvAdd = null;
    target.mTvEmpty = null;
  }
}
