/*
 * Connects AboutUsFragment to its layout. The constructor looks up four views by id in the given
 * root and stores them in the fragment's fields, and unbind clears those fields again.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class AboutUsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, and that null is how a second unbind call is detected.
   */
  private AboutUsFragment target;

  @UiThread
  public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType fails at bind time if the id is missing or the view has
    // another type, and the quoted field name appears in that error.
    target.mSimpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mSimpleHeader'", SimpleHeaders.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", ImageView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mTvAppName'", TextView.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind throws instead of silently nulling
    // the fields twice.
    this.target = null;

    target.mSimpleHeader = null;
    target.mIvLogo = null;
    target.mTvAppName = null;
    target.mTvVersion = null;
  }
}
