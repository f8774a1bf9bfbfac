/*
 * Connects the certificate activity's six view fields to the views with matching ids and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view, and the
 * two-argument one searches any given root. Each lookup is required and typed, so a missing id or
 * a wrong view class fails at bind time, with the quoted field name in the message.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class CertificateActivity_ViewBinding implements Unbinder {
  private CertificateActivity target;

  @UiThread
  public CertificateActivity_ViewBinding(CertificateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificateActivity_ViewBinding(CertificateActivity target, View source) {
    this.target = target;

    target.certificateWebview = Utils.findRequiredViewAsType(source, R.id.certificate_webview, "field 'certificateWebview'", WebView.class);
    target.certificateHeader = Utils.findRequiredViewAsType(source, R.id.certificate_header, "field 'certificateHeader'", SimpleHeaders.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateActivity target = this.target;
    // A second unbind throws because the first one already cleared target; the fields are then
    // nulled so the activity drops its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.certificateWebview = null;
    target.certificateHeader = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
    target.mRlEmpty = null;
  }
}
