/*
 * Wires VerifyPhoneActivity's @BindView fields to views found by id under a source view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the source, so it needs the layout to be set first. findRequiredViewAsType fails with an
 * error naming the field when a view is missing or has the wrong type.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.commons.ui.XEditText;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Null afterwards marks the bindings as cleared.
   */
  private VerifyPhoneActivity target;

  @UiThread
  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mHeader'", SimpleHeaders.class);
    target.verifyNameEdit = Utils.findRequiredViewAsType(source, R.id.verify_name_edit, "field 'verifyNameEdit'", XEditText.class);
    target.verifyPhoneEdit = Utils.findRequiredViewAsType(source, R.id.verify_phone_edit, "field 'verifyPhoneEdit'", XEditText.class);
    target.btnLoginLogin = Utils.findRequiredViewAsType(source, R.id.btn_login_login, "field 'btnLoginLogin'", Button.class);
    target.tvSecretTips = Utils.findRequiredViewAsType(source, R.id.tvSecretTips, "field 'tvSecretTips'", TextView.class);
    target.ivSecretTips = Utils.findRequiredViewAsType(source, R.id.ivSecretTips, "field 'ivSecretTips'", ImageView.class);
    target.clIv = Utils.findRequiredViewAsType(source, R.id.clIv, "field 'clIv'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPhoneActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.verifyNameEdit = null;
    target.verifyPhoneEdit = null;
    target.btnLoginLogin = null;
    target.tvSecretTips = null;
    target.ivSecretTips = null;
    target.clIv = null;
  }
}
