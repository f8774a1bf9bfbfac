/*
 * Connects one study-detail row's views to the fields of its holder and later releases them. The
 * constructor finds each child of the row by resource id and stores it on the holder. unbind nulls
 * the same fields and drops the holder reference, so it can succeed only once. ButterKnife.bind in
 * the holder's constructor locates this class by the holder's class name.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.widget.BasicDraweeView;

public class StudyPortfolioDetailMediary$SimpleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which is how a second unbind is detected.
   */
  private StudyPortfolioDetailMediary.SimpleViewHolder target;

  @UiThread
  public StudyPortfolioDetailMediary$SimpleViewHolder_ViewBinding(
      StudyPortfolioDetailMediary.SimpleViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the given class.
    // The quoted field name goes into that error message.
    target.ll_study_portfolio_detail = Utils.findRequiredViewAsType(source, R.id.ll_study_portfolio_detail, "field 'll_study_portfolio_detail'", LinearLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", BasicDraweeView.class);
    target.tvCourseType = Utils.findRequiredViewAsType(source, R.id.tv_course_type, "field 'tvCourseType'", TextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvCourseName1 = Utils.findRequiredViewAsType(source, R.id.tv_course_name1, "field 'tvCourseName1'", TextView.class);
    target.tvCourseDetail = Utils.findRequiredViewAsType(source, R.id.tv_course_detail, "field 'tvCourseDetail'", TextView.class);
    target.tvCourseDetail1 = Utils.findRequiredViewAsType(source, R.id.tv_course_detail1, "field 'tvCourseDetail1'", TextView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.ll_study1 = Utils.findRequiredViewAsType(source, R.id.ll_study1, "field 'll_study1'", LinearLayout.class);
    target.ll_study2 = Utils.findRequiredViewAsType(source, R.id.ll_study2, "field 'll_study2'", LinearLayout.class);
    // ll_study3 is looked up as a RelativeLayout, matching the holder field's declared type,
    // unlike its two LinearLayout siblings.
    target.ll_study3 = Utils.findRequiredViewAsType(source, R.id.ll_study3, "field 'll_study3'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPortfolioDetailMediary.SimpleViewHolder target = this.target;
    // A repeated unbind fails here instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_study_portfolio_detail = null;
    target.ivImage = null;
    target.tvCourseType = null;
    target.tvCourseName = null;
    target.tvCourseName1 = null;
    target.tvCourseDetail = null;
    target.tvCourseDetail1 = null;
    target.tvGroup = null;
    target.ll_study1 = null;
    target.ll_study2 = null;
    target.ll_study3 = null;
  }
}
