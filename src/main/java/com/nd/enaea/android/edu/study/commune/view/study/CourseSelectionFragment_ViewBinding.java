/*
 * Connects a CourseSelectionFragment to its layout by finding each required view by id in the
 * given root and storing it in the matching fragment field. Unbinding reverses this by nulling
 * every field.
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
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.enaea.android.commons.ui.CircularProgressBar;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class CourseSelectionFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment being bound. unbind sets it to null, and that null value is how a second
   * unbind call is detected.
   */
  private CourseSelectionFragment target;

  /**
   * Must run on the UI thread. A view that is missing or of the wrong type makes
   * findRequiredViewAsType fail, and the message names the field.
   */
  @UiThread
  public CourseSelectionFragment_ViewBinding(CourseSelectionFragment target, View source) {
    this.target = target;

    target.mFrgHeader = Utils.findRequiredViewAsType(source, R.id.frg_header, "field 'mFrgHeader'", SimpleHeaders.class);
    target.mSlTab = Utils.findRequiredViewAsType(source, R.id.sl_tab, "field 'mSlTab'", SlidingTabLayout.class);
    target.mMainVp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mMainVp'", ViewPager.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvSelectedm = Utils.findRequiredViewAsType(source, R.id.tv_selected, "field 'mTvSelectedm'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'mTvCourseTime'", TextView.class);
    target.mTvCourseModules = Utils.findRequiredViewAsType(source, R.id.tv_course_modules, "field 'mTvCourseModules'", TextView.class);
    target.ll_course_selection_info = Utils.findRequiredViewAsType(source, R.id.ll_course_selection_info, "field 'll_course_selection_info'", LinearLayout.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'mPbLoading'", CircularProgressBar.class);
    target.rl_guide_page = Utils.findRequiredViewAsType(source, R.id.rl_guide_page, "field 'rl_guide_page'", RelativeLayout.class);
    target.guide_page_img = Utils.findRequiredViewAsType(source, R.id.guide_page_img, "field 'guide_page_img'", ImageView.class);
  }

  /**
   * Nulls every bound view so that the fragment stops pointing at views from the discarded layout.
   * Subclasses that override this have to call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseSelectionFragment target = this.target;
    // A second unbind call throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrgHeader = null;
    target.mSlTab = null;
    target.mMainVp = null;
    target.mRlEmpty = null;
    target.mTvEmpty = null;
    target.mTvSelectedm = null;
    target.mTvRefresh = null;
    target.mPbEmptyLoader = null;
    target.mTvCourseTime = null;
    target.mTvCourseModules = null;
    target.ll_course_selection_info = null;
    target.mPbLoading = null;
    target.rl_guide_page = null;
    target.guide_page_img = null;
  }
}
