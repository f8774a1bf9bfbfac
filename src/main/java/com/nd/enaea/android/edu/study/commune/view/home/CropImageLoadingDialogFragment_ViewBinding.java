/*
 * Connects CropImageLoadingDialogFragment's mStringValue field to the R.id.stringValue view under
 * a given root view, and clears the field again on unbind.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class CropImageLoadingDialogFragment_ViewBinding implements Unbinder {
  private CropImageLoadingDialogFragment target;

  @UiThread
  public CropImageLoadingDialogFragment_ViewBinding(CropImageLoadingDialogFragment target,
      View source) {
    this.target = target;

    // Throws an exception naming the field if the view is missing or is not a TextView.
    target.mStringValue = Utils.findRequiredViewAsType(source, R.id.stringValue, "field 'mStringValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropImageLoadingDialogFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStringValue = null;
  }
}
