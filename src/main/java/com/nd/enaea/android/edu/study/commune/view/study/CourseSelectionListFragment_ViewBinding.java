/*
 * Assigns CourseSelectionListFragment's eight view fields from an inflated layout and clears them
 * again. The constructor looks each view up by id under source and writes it straight into the
 * fragment's package-visible fields. unbind drops the stored target and nulls the same eight
 * fields, and it can succeed only once per binding.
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

public class CourseSelectionListFragment_ViewBinding implements Unbinder {
  private CourseSelectionListFragment target;

  @UiThread
  public CourseSelectionListFragment_ViewBinding(CourseSelectionListFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails the bind with an
    // exception that names the field from the description string.
    target.mFrgHeader = Utils.findRequiredViewAsType(source, R.id.frg_header, "field 'mFrgHeader'", SimpleHeaders.class);
    target.pbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'pbEmptyLoader'", ProgressBar.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    target.vgEmptyContainer = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'vgEmptyContainer'", RelativeLayout.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    target.tvSelected = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'tvSelected'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_course_selection, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSelectionListFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding keeps no reference to the fragment.
    this.target = null;

    target.mFrgHeader = null;
    target.pbEmptyLoader = null;
    target.tvEmpty = null;
    target.tvRefresh = null;
    target.vgEmptyContainer = null;
    target.tvCourseTime = null;
    target.tvSelected = null;
    target.recyclerView = null;
  }
}
