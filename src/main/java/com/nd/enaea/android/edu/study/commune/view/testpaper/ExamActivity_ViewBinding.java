/*
 * Wires the exam screen's views into ExamActivity's fields, and clears them again on unbind. A
 * constructor looks up each id under a root view, casts the result and stores it in the matching
 * activity field. unbind drops the activity reference and nulls those same nineteen fields. Adding
 * a view therefore means editing both lists. Construction must happen after the activity's layout
 * is set, because every lookup is required and fails if its id is missing.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.MediumBoldTextView;
import com.nd.enaea.android.edu.study.commune.view.util.NumberCDViewUtils.NumberCDView;

public class ExamActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled. unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private ExamActivity target;

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's whole window
    // can be found. The window must already have its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view is not of the given class. A layout that drops or retypes one of these views fails here
    // rather than later with a null field. examRl is looked up as a LinearLayout.
    target.examRl = Utils.findRequiredViewAsType(source, R.id.exam_rl, "field 'examRl'", LinearLayout.class);
    target.examLl = Utils.findRequiredViewAsType(source, R.id.exam_ll, "field 'examLl'", LinearLayout.class);
    // exam_header is kept as a plain View, with no type check.
    target.exam_header = Utils.findRequiredView(source, R.id.exam_header, "field 'exam_header'");
    target.left = Utils.findRequiredViewAsType(source, R.id.left, "field 'left'", LinearLayout.class);
    target.tv_time_d = Utils.findRequiredViewAsType(source, R.id.tv_time_d, "field 'tv_time_d'", TextView.class);
    target.head_time = Utils.findRequiredViewAsType(source, R.id.head_time, "field 'head_time'", LinearLayout.class);
    target.gps = Utils.findRequiredViewAsType(source, R.id.gps, "field 'gps'", MediumBoldTextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", TextView.class);
    target.img_right = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'img_right'", ImageView.class);
    // The layout must declare this view as a NoAnimationViewPager, so that one-argument
    // setCurrentItem calls on it jump without animation.
    target.examViewpager = Utils.findRequiredViewAsType(source, R.id.exam_viewpager, "field 'examViewpager'", NoAnimationViewPager.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.butPreviousQuestion = Utils.findRequiredViewAsType(source, R.id.but_previous_question, "field 'butPreviousQuestion'", Button.class);
    target.butNextQuestion = Utils.findRequiredViewAsType(source, R.id.but_next_question, "field 'butNextQuestion'", Button.class);
    target.butGoToPaper = Utils.findRequiredViewAsType(source, R.id.but_go_to_paper, "field 'butGoToPaper'", Button.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.numberCDView = Utils.findRequiredViewAsType(source, R.id.num_cd_view, "field 'numberCDView'", NumberCDView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamActivity target = this.target;
    // Calling unbind a second time throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity even if a later step
    // fails.
    this.target = null;

    // Activity code that touches any of these fields after unbind gets null.
    target.examRl = null;
    target.examLl = null;
    target.exam_header = null;
    target.left = null;
    target.tv_time_d = null;
    target.head_time = null;
    target.gps = null;
    target.right = null;
    target.img_right = null;
    target.examViewpager = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
    target.mRlEmpty = null;
    target.butPreviousQuestion = null;
    target.butNextQuestion = null;
    target.butGoToPaper = null;
    target.llBottom = null;
    target.numberCDView = null;
  }
}
