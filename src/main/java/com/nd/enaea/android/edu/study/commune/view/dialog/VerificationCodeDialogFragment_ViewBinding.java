/*
 * Connects the three bound fields of VerificationCodeDialogFragment to views of an inflated
 * layout, and clears them again. The constructor looks up each view by id and type. After unbind,
 * verifyView is null, and the fragment's network callbacks check for that.
 */
package com.nd.enaea.android.edu.study.commune.view.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.verify.VerifyView;

public class VerificationCodeDialogFragment_ViewBinding implements Unbinder {
  private VerificationCodeDialogFragment target;

  @UiThread
  public VerificationCodeDialogFragment_ViewBinding(VerificationCodeDialogFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and names
    // the field in the error.
    target.flClose = Utils.findRequiredViewAsType(source, R.id.fl_close, "field 'flClose'", FrameLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.verifyView = Utils.findRequiredViewAsType(source, R.id.vertifyView, "field 'verifyView'", VerifyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationCodeDialogFragment target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flClose = null;
    target.ivClose = null;
    target.verifyView = null;
  }
}
