/*
 * Connects CancelAccountFragment to its layout. The constructor finds the header, scroll view, two
 * buttons and bottom bar by id and stores them on the fragment, and unbind clears all five.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class CancelAccountFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, which nulls it; a null here marks the bindings as already
   * cleared.
   */
  private CancelAccountFragment target;

  @UiThread
  public CancelAccountFragment_ViewBinding(CancelAccountFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails at bind time if an id is missing or the view type
    // does not match, naming the field in its message.
    target.mSimpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mSimpleHeader'", SimpleHeaders.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.tvLater = Utils.findRequiredViewAsType(source, R.id.tvLater, "field 'tvLater'", TextView.class);
    target.tvConfirmLogout = Utils.findRequiredViewAsType(source, R.id.tvConfirmLogout, "field 'tvConfirmLogout'", TextView.class);
    target.llBottomButton = Utils.findRequiredViewAsType(source, R.id.llBottomButton, "field 'llBottomButton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw the IllegalStateException above rather
    // than run again.
    this.target = null;

    // Nulling each field drops the fragment's references to views of the layout being torn down.
    target.mSimpleHeader = null;
    target.nsv = null;
    target.tvLater = null;
    target.tvConfirmLogout = null;
    target.llBottomButton = null;
  }
}
