/*
 * Binds the dialog's left button to CircleOutOfDateFragment.btnLeft as a required Button and
 * clears it on unbind, which may be called only once.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class CircleOutOfDateFragment_ViewBinding implements Unbinder {
  private CircleOutOfDateFragment target;

  @UiThread
  public CircleOutOfDateFragment_ViewBinding(CircleOutOfDateFragment target, View source) {
    this.target = target;

    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleOutOfDateFragment target = this.target;
    // Clearing target before the field makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
  }
}
