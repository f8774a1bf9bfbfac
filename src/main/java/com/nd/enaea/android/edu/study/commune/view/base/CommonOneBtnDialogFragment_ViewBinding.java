/*
 * Binds the dialog's button, tip and title views by id into its fields, and clears them again on
 * unbind.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class CommonOneBtnDialogFragment_ViewBinding implements Unbinder {
  private CommonOneBtnDialogFragment target;

  @UiThread
  public CommonOneBtnDialogFragment_ViewBinding(CommonOneBtnDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the source view or the view has another type.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonOneBtnDialogFragment target = this.target;
    // Clearing target first means a second unbind throws IllegalStateException instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
    target.tvTip = null;
    target.tvTitle = null;
  }
}
