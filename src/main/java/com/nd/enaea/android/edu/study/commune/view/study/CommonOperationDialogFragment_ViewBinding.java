/*
 * Connects the title, content and two button text views of CommonOperationDialogFragment to its
 * fields, and clears them on unbind. Each lookup throws if its id is missing or the view is not a
 * TextView. A second unbind throws IllegalStateException because the first one set target to null.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class CommonOperationDialogFragment_ViewBinding implements Unbinder {
  private CommonOperationDialogFragment target;

  @UiThread
  public CommonOperationDialogFragment_ViewBinding(CommonOperationDialogFragment target,
      View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mTvLeft'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mTvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonOperationDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what marks this binding as used up.
    this.target = null;

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvLeft = null;
    target.mTvRight = null;
  }
}
