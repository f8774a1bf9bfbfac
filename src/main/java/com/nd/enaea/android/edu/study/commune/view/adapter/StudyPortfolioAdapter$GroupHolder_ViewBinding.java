/*
 * Finds the header text, arrow image and divider of a group row by id in the source view and
 * stores them in a StudyPortfolioAdapter.GroupHolder; unbind() drops those references. The first
 * unbind clears the stored target, and any later call throws an IllegalStateException.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class StudyPortfolioAdapter$GroupHolder_ViewBinding implements Unbinder {
  private StudyPortfolioAdapter.GroupHolder target;

  @UiThread
  public StudyPortfolioAdapter$GroupHolder_ViewBinding(StudyPortfolioAdapter.GroupHolder target,
      View source) {
    this.target = target;

    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // The divider is only shown or hidden, so it is kept as a plain View with no type check.
    target.divider = Utils.findRequiredView(source, R.id.view_divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPortfolioAdapter.GroupHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroup = null;
    target.ivArrow = null;
    target.divider = null;
  }
}
