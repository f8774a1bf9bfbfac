/*
 * Finds the header, count text, app bar, title, tab layout and pager of a
 * LessonMultipleSelectionFragment inside the given root view and assigns them to its fields.
 * unbind clears them again. The fragment's code uses the pager and tabs during initContent, so
 * this binding must be done before that step.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class LessonMultipleSelectionFragment_ViewBinding implements Unbinder {
  private LessonMultipleSelectionFragment target;

  @UiThread
  public LessonMultipleSelectionFragment_ViewBinding(final
                                                     LessonMultipleSelectionFragment
                                                             target, View view) {
    this.target = target;

    // Throws if the header id is missing or the view is not a SimpleHeaders.
    target.mFrgHeader =  Utils.findRequiredViewAsType(view,
            R.id.live_lesson_header, "field 'mFrgHeader'",
            SimpleHeaders.class);

    target.mRlHead =  Utils.findRequiredViewAsType(view,
            R.id.rl_head, "field 'mRlHead'", TextView.class);

    target.mLessonAppbar =  Utils.findRequiredViewAsType(view,
            R.id.lesson_appbar, "field 'mLessonAppbar'", AppBarLayout.class);

    target.mTvHeaderTitle =  Utils.findRequiredViewAsType(view,
            R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);

    target.mXtContent =  Utils.findRequiredViewAsType(view,
            R.id.xt_content, "field 'mXtContent'", XTabLayout.class);

    // The tab layout and the pager are both required, because initViewPager links the two.
    target.mVpContent =  Utils.findRequiredViewAsType(view,
            R.id.vp_content, "field 'mVpContent'", ViewPager.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    LessonMultipleSelectionFragment target = this.target;
    // Clearing the target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor set is set back to null, in the same order.
    target.mFrgHeader = null;
    target.mRlHead = null;
    target.mLessonAppbar = null;
    target.mTvHeaderTitle = null;
    target.mXtContent = null;
    target.mVpContent = null;
  }
}
