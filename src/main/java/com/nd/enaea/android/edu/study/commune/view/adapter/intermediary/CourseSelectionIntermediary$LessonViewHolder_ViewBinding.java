/*
 * Attaches a CourseSelectionIntermediary.LessonViewHolder to five child views of its row and later
 * releases them. The constructor keeps the holder as target and fills its fields from source by
 * id. unbind nulls target and every field, so each binding can be unbound only once.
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
import com.nd.enaea.android.edu.study.commune.view.widget.BasicDraweeView;

public class CourseSelectionIntermediary$LessonViewHolder_ViewBinding implements Unbinder {
  private CourseSelectionIntermediary.LessonViewHolder target;

  @UiThread
  public CourseSelectionIntermediary$LessonViewHolder_ViewBinding(
      CourseSelectionIntermediary.LessonViewHolder target, View source) {
    this.target = target;

    // A lookup throws if the id is missing from source or the view has a different type. mIvImage
    // must therefore be a BasicDraweeView, and the ll_content view must be a RelativeLayout.
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", BasicDraweeView.class);
    target.mTvCourseDetail = Utils.findRequiredViewAsType(source, R.id.tv_course_detail, "field 'mTvCourseDetail'", TextView.class);
    target.mIvCourseSelection = Utils.findRequiredViewAsType(source, R.id.iv_course_selection, "field 'mIvCourseSelection'", ImageView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mRlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseSelectionIntermediary.LessonViewHolder target = this.target;
    // Calling unbind again throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCourseName = null;
    target.mIvImage = null;
    target.mTvCourseDetail = null;
    target.mIvCourseSelection = null;
    target.mRlContent = null;
  }
}
