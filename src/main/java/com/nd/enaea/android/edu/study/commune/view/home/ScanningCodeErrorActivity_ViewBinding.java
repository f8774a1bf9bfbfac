/*
 * Binds ScanningCodeErrorActivity's header and empty-state views from the layout and releases them
 * on unbind.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class ScanningCodeErrorActivity_ViewBinding implements Unbinder {
  /**
   * Keeps the activity so unbind can clear the same fields later; null once unbound.
   */
  private ScanningCodeErrorActivity target;

  @UiThread
  public ScanningCodeErrorActivity_ViewBinding(ScanningCodeErrorActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanningCodeErrorActivity_ViewBinding(ScanningCodeErrorActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type fails, and the error names
    // the quoted field.
    target.mFrgHeader = Utils.findRequiredViewAsType(source, R.id.frg_header, "field 'mFrgHeader'", SimpleHeaders.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanningCodeErrorActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five view fields are nulled, so the activity keeps no reference to them.
    target.mFrgHeader = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
  }
}
