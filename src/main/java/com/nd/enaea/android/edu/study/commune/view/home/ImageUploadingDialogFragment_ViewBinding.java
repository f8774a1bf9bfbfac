/*
 * Binds ImageUploadingDialogFragment's text view and progress bar by id under a root view, and
 * clears both on unbind.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class ImageUploadingDialogFragment_ViewBinding implements Unbinder {
  private ImageUploadingDialogFragment target;

  @UiThread
  public ImageUploadingDialogFragment_ViewBinding(ImageUploadingDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the view is missing or has another type.
    target.mStringValue = Utils.findRequiredViewAsType(source, R.id.stringValue, "field 'mStringValue'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageUploadingDialogFragment target = this.target;
    // Throws on a second call, because the first call sets target to null. After unbind both
    // fields are null, and the fragment's null checks handle that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStringValue = null;
    target.mProgressBar = null;
  }
}
