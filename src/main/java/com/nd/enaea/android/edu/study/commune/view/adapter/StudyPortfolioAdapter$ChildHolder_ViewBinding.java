/*
 * Looks up every view a StudyPortfolioAdapter.ChildHolder needs inside a child row layout and
 * stores each one in the matching holder field, cast to the field's widget type; unbind() later
 * nulls those same fields. The constructor does all the lookups up front, so a row layout missing
 * any of these ids fails at bind time rather than when the holder first uses the view. The single
 * target field is the only state, and it also records whether unbind has already run.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class StudyPortfolioAdapter$ChildHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind(), which is how a repeated unbind is detected.
   */
  private StudyPortfolioAdapter.ChildHolder target;

  /**
   * Must run on the UI thread; source is the inflated child row, and each required lookup throws
   * an exception naming the field if its id is missing or the view has the wrong type.
   */
  @UiThread
  public StudyPortfolioAdapter$ChildHolder_ViewBinding(StudyPortfolioAdapter.ChildHolder target,
      View source) {
    this.target = target;

    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.llWork = Utils.findRequiredViewAsType(source, R.id.ll_work, "field 'llWork'", LinearLayout.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvCompleteStr = Utils.findRequiredViewAsType(source, R.id.tv_complete_str, "field 'tvCompleteStr'", TextView.class);
    target.tvCourseStr = Utils.findRequiredViewAsType(source, R.id.tv_course_str, "field 'tvCourseStr'", TextView.class);
    target.tvCourseLengthStr = Utils.findRequiredViewAsType(source, R.id.tv_course_length_str, "field 'tvCourseLengthStr'", TextView.class);
    target.tvWorkStr = Utils.findRequiredViewAsType(source, R.id.tv_work_str, "field 'tvWorkStr'", TextView.class);
    // Looked up without a type check because the holder field is a plain View.
    target.viewWhite = Utils.findRequiredView(source, R.id.view_white, "field 'viewWhite'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPortfolioAdapter.ChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call hits the exception above instead of
    // re-clearing.
    this.target = null;

    target.tvTotal = null;
    target.tvComplete = null;
    target.tvWeight = null;
    target.tvScore = null;
    target.llWork = null;
    target.llCourse = null;
    target.llContent = null;
    target.tvCompleteStr = null;
    target.tvCourseStr = null;
    target.tvCourseLengthStr = null;
    target.tvWorkStr = null;
    target.viewWhite = null;
  }
}
