/*
 * Attaches a CourseModuleDetailsIntermediary.LessonViewHolder to the six child views of its row
 * and later lets them go. The constructor keeps the holder as target and fills each of its view
 * fields from source by id. unbind undoes this and clears target, so each binding can be unbound
 * only once.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.edu.study.commune.R;

public class CourseModuleDetailsIntermediary$LessonViewHolder_ViewBinding implements Unbinder {
  private CourseModuleDetailsIntermediary.LessonViewHolder target;

  @UiThread
  public CourseModuleDetailsIntermediary$LessonViewHolder_ViewBinding(
      CourseModuleDetailsIntermediary.LessonViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view has the wrong type, so the
    // row layout must contain all six ids with these types.
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
    target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTvPercent'", TextView.class);
    target.mRlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'mRlProgress'", RelativeLayout.class);
    target.mTvCourseDetail = Utils.findRequiredViewAsType(source, R.id.tv_course_detail, "field 'mTvCourseDetail'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseModuleDetailsIntermediary.LessonViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCourseName = null;
    target.mProgressbar = null;
    target.mTvPercent = null;
    target.mRlProgress = null;
    target.mTvCourseDetail = null;
    target.mIvImage = null;
  }
}
