/*
 * Fills CourseSelectionMultipleSelectionFragment's sixteen view fields from an inflated layout and
 * clears them again on unbind. The constructor runs the lookups in a fixed sequence and stops at
 * the first view that is missing or of the wrong type, which leaves the later fields unassigned.
 * unbind throws if the binding was already cleared; otherwise it forgets the fragment and nulls
 * every field it set.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.commons.ui.CircularProgressBar;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseSelectionMultipleSelectionFragment_ViewBinding implements Unbinder {
  private CourseSelectionMultipleSelectionFragment target;

  @UiThread
  public CourseSelectionMultipleSelectionFragment_ViewBinding(CourseSelectionMultipleSelectionFragment target, View source) {
    this.target = target;

    target.mFrgHeader = Utils.findRequiredViewAsType(source, R.id.frg_header, "field 'mFrgHeader'", SimpleHeaders.class);
    // The empty-state container is stored as mRlEmpty, under the id vg_empty_container.
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    // Id tv_selected is stored in the field named mTvSelectedm.
    target.mTvSelectedm = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'mTvSelectedm'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'mTvCourseTime'", TextView.class);
    target.mTvCourseModules = Utils.findRequiredViewAsType(source, R.id.tv_course_modules, "field 'mTvCourseModules'", TextView.class);
    target.mLlCourseModules = Utils.findRequiredViewAsType(source, R.id.ll_course_modules, "field 'mLlCourseModules'", LinearLayout.class);
    target.ll_course_selection_info = Utils.findRequiredViewAsType(source, R.id.ll_course_selection_info, "field 'll_course_selection_info'", LinearLayout.class);
    // Typed as the library's CircularProgressBar rather than the platform ProgressBar, so the
    // layout must use that widget or a subclass under this id.
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", CircularProgressBar.class);
    target.rl_guide_page = Utils.findRequiredViewAsType(source, R.id.rl_guide_page, "field 'rl_guide_page'", RelativeLayout.class);
    target.guide_page_img = Utils.findRequiredViewAsType(source, R.id.guide_page_img, "field 'guide_page_img'", ImageView.class);
    // The refresh layout comes from id srl_lesson and must be a SmartRefreshLayout or a subclass
    // of it.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_lesson, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_course_selection, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSelectionMultipleSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields leaves the binding with no reference to the fragment
    // and makes any later unbind fail at the null check.
    this.target = null;

    target.mFrgHeader = null;
    target.mRlEmpty = null;
    target.rlRoot = null;
    target.mTvEmpty = null;
    target.mTvSelectedm = null;
    target.mTvRefresh = null;
    target.mPbEmptyLoader = null;
    target.mTvCourseTime = null;
    target.mTvCourseModules = null;
    target.mLlCourseModules = null;
    target.ll_course_selection_info = null;
    target.mPbLoading = null;
    target.rl_guide_page = null;
    target.guide_page_img = null;
    target.swipeRefresh = null;
    target.recyclerView = null;
  }
}
