/*
 * Binds the hotline dialog's phone and cancel text views by id from the given root, failing at
 * once if either is missing or of the wrong type.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class ConsumerHotlineDialogFragment_ViewBinding implements Unbinder {
  private ConsumerHotlineDialogFragment target;

  @UiThread
  public ConsumerHotlineDialogFragment_ViewBinding(ConsumerHotlineDialogFragment target,
      View source) {
    this.target = target;

    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumerHotlineDialogFragment target = this.target;
    // Throws on a second unbind; otherwise it clears the target and both view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvCancel = null;
  }
}
