/*
 * Assigns the dialog's three option TextViews from the inflated view by id and clears them again
 * in unbind.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class PickAblumDialogFragment_ViewBinding implements Unbinder {
  private PickAblumDialogFragment target;

  @UiThread
  public PickAblumDialogFragment_ViewBinding(PickAblumDialogFragment target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or is not a TextView; the quoted field name goes
    // into that error message.
    target.tvFromAlbum = Utils.findRequiredViewAsType(source, R.id.tv_from_album, "field 'tvFromAlbum'", TextView.class);
    target.tvFromCamera = Utils.findRequiredViewAsType(source, R.id.tv_from_camera, "field 'tvFromCamera'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickAblumDialogFragment target = this.target;
    // A second unbind throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFromAlbum = null;
    target.tvFromCamera = null;
    target.tvCancel = null;
  }
}
