/*
 * Binds CourseStudyActivity's thirteen view fields to views found under a root view and clears
 * them on unbind. The one-argument constructor uses the window's decor view as that root, so it
 * must be called after the activity's content view is set, or the required lookups fail. The
 * two-argument form accepts any root. unbind succeeds only once.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.NoScrollViewPager;

import jzvd.custom.AGVideo;

public class CourseStudyActivity_ViewBinding implements Unbinder {
  private CourseStudyActivity target;

  @UiThread
  public CourseStudyActivity_ViewBinding(CourseStudyActivity target) {
    // The decor view holds the activity's whole window, so any id in the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseStudyActivity_ViewBinding(CourseStudyActivity target, View source) {
    this.target = target;

    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tab_course_study, "field 'mTabs'", SlidingTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.vp_course_study, "field 'mViewpager'", NoScrollViewPager.class);
    target.mRlReply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'mRlReply'", LinearLayout.class);
    // The view under et_reply only has to be a TextView or a subclass for the type check to pass.
    target.mEtReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'mEtReply'", TextView.class);
    target.etSend = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'etSend'", TextView.class);
    target.pbSending = Utils.findRequiredViewAsType(source, R.id.pb_sending, "field 'pbSending'", ProgressBar.class);
    // The video player view must be an AGVideo from the jzvd custom package, or binding stops
    // here.
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jzVideo, "field 'jzVideo'", AGVideo.class);
    target.mImgAi = Utils.findRequiredViewAsType(source, R.id.img_ai, "field 'mImgAi'", ImageView.class);
    target.mLlAi = Utils.findRequiredViewAsType(source, R.id.ll_ai, "field 'mLlAi'", LinearLayout.class);
    target.tv_yixue = Utils.findRequiredViewAsType(source, R.id.tv_yixue, "field 'tv_yixue'", TextView.class);
    target.tv_yixueleban = Utils.findRequiredViewAsType(source, R.id.tv_yixueleban, "field 'tv_yixueleban'", TextView.class);
    target.mVpCourseAi = Utils.findRequiredViewAsType(source, R.id.vp_course_ai, "field 'mVpCourseAi'", NoScrollViewPager.class);
    target.mImgAiClose = Utils.findRequiredViewAsType(source, R.id.img_ai_close, "field 'mImgAiClose'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Throws on a second call; the target is dropped before its fields are nulled.
    CourseStudyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabs = null;
    target.mViewpager = null;
    target.mRlReply = null;
    target.mEtReply = null;
    target.etSend = null;
    target.pbSending = null;
    target.jzVideo = null;
    target.mImgAi = null;
    target.mLlAi = null;
    target.tv_yixue = null;
    target.tv_yixueleban = null;
    target.mVpCourseAi = null;
    target.mImgAiClose = null;
  }
}
