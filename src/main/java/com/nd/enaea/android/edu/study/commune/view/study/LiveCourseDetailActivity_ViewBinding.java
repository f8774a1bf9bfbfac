/*
 * Finds the empty-state, loader, refresh, back and switch views of a LiveCourseDetailActivity and
 * assigns them to its fields. unbind clears them again. It can bind either against an explicit
 * root view or against the activity window's decor view.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class LiveCourseDetailActivity_ViewBinding implements Unbinder {
  private LiveCourseDetailActivity target;

  @UiThread
  public LiveCourseDetailActivity_ViewBinding(LiveCourseDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }
  @UiThread
  public LiveCourseDetailActivity_ViewBinding(final
                                              LiveCourseDetailActivity target, View view) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type, so a layout without
    // one of these ids fails at binding time.
    target.mRlEmpty =  Utils.findRequiredViewAsType(view,
            R.id.vg_empty_container, "field 'mRlEmpty'",
            RelativeLayout.class);

    target.mPbEmptyLoader =  Utils.findRequiredViewAsType(view,
            R.id.pb_empty_loader, "field 'mPbEmptyLoader'",
            ProgressBar.class);

    target.mTvEmpty =  Utils.findRequiredViewAsType(view,
            R.id.tv_empty, "field 'mTvEmpty'", TextView.class);

    target.mTvRefresh =  Utils.findRequiredViewAsType(view,
            R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);

    target.mReturnBack =  Utils.findRequiredViewAsType(view,
            R.id.return_back,"field 'mReturnBack'", LinearLayout.class);

    target.changeView =  Utils.findRequiredViewAsType(view,
            R.id.change_view_id, "field 'changeView'",
            LinearLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {

    LiveCourseDetailActivity target = this.target;
    // Clearing the target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlEmpty = null;

    target.mPbEmptyLoader = null;

    target.mTvEmpty = null;

    target.mTvRefresh = null;

    target.mReturnBack = null;

    target.changeView = null;

  }
}
