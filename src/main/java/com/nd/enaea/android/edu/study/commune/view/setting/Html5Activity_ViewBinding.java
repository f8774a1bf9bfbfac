/*
 * Binds the web page screen's header, empty-state views and progress bar from a layout root into
 * the activity's fields, and clears them once on unbind. The WebView itself is not bound here.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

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

public class Html5Activity_ViewBinding implements Unbinder {
  private Html5Activity target;

  @UiThread
  public Html5Activity_ViewBinding(Html5Activity target) {
    // Defaults the lookup root to the window's decor view, which requires the activity's content
    // view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Html5Activity_ViewBinding(Html5Activity target, View source) {
    this.target = target;

    // Any missing id or mismatched type throws during binding, with the field named in the
    // message.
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
    Html5Activity target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw.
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
