/*
 * Binds the activity's header, empty-state container, loader, message text, refresh link and page
 * progress bar by id, looking them up under the window's decor view unless another root is given.
 * unbind clears the same fields and refuses a second call.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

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

public class Html5CurrencyActivity_ViewBinding implements Unbinder {
  private Html5CurrencyActivity target;

  @UiThread
  public Html5CurrencyActivity_ViewBinding(Html5CurrencyActivity target) {
    // Uses the decor view as root, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Html5CurrencyActivity_ViewBinding(Html5CurrencyActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout must contain all six views.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mHeader'", SimpleHeaders.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.html5_currency_progressbar_id, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Html5CurrencyActivity target = this.target;
    // A second unbind throws. The target reference is cleared before the fields, so the binding no
    // longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
    target.progressBar = null;
  }
}
