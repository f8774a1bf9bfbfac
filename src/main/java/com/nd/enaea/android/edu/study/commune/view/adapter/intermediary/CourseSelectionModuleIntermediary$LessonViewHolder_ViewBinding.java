/*
 * Attaches a CourseSelectionModuleIntermediary.LessonViewHolder to six child views of its row and
 * releases them on unbind. The constructor keeps the holder as target and fills its fields by id
 * from source. unbind clears target and every field, so each binding can be unbound only once.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class CourseSelectionModuleIntermediary$LessonViewHolder_ViewBinding implements Unbinder {
  private CourseSelectionModuleIntermediary.LessonViewHolder target;

  @UiThread
  public CourseSelectionModuleIntermediary$LessonViewHolder_ViewBinding(
      CourseSelectionModuleIntermediary.LessonViewHolder target, View source) {
    this.target = target;

    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
    target.mTvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_quantity, "field 'mTvQuantity'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // Every lookup throws if the id is absent from source or the view type differs. The mTvDetails
    // field is read from the tv_etailstextView id.
    target.mTvDetails = Utils.findRequiredViewAsType(source, R.id.tv_etailstextView, "field 'mTvDetails'", TextView.class);
    target.mIvCourseSelection = Utils.findRequiredViewAsType(source, R.id.iv_course_selection, "field 'mIvCourseSelection'", ImageView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mRlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSelectionModuleIntermediary.LessonViewHolder target = this.target;
    // A repeated unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCourseName = null;
    target.mTvQuantity = null;
    target.mTvTime = null;
    target.mTvDetails = null;
    target.mIvCourseSelection = null;
    target.mRlContent = null;
  }
}
