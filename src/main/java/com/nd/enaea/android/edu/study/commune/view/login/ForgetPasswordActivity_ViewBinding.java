/*
 * Binds the forget-password screen's eight views to ForgetPasswordActivity fields by id and sets
 * them back to null in unbind.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.commons.ui.XEditText;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.widget.ResizeLayout;
import com.nd.enaea.android.edu.study.commune.view.widget.TimeButton;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when a view is missing or has
    // another type; the code field mPassword comes from Verificationcode_edit, and mResizeLayout
    // from forget_password.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mHeader'", SimpleHeaders.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.Verificationcode_edit, "field 'mPassword'", XEditText.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.forget_edit, "field 'mAccount'", XEditText.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'mBtnLogin'", Button.class);
    target.mResizeLayout = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'mResizeLayout'", ResizeLayout.class);
    target.mVoiceTextview = Utils.findRequiredViewAsType(source, R.id.voice_textview, "field 'mVoiceTextview'", TextView.class);
    target.timeButton = Utils.findRequiredViewAsType(source, R.id.sendbutton, "field 'timeButton'", TimeButton.class);
    target.loginProblem = Utils.findRequiredViewAsType(source, R.id.login_problem, "field 'loginProblem'", TextView.class);
  }

  /**
   * Clears target before the fields, so a second call throws instead of running twice; afterwards
   * all eight fields are null and must not be used.
   */
  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mPassword = null;
    target.mAccount = null;
    target.mBtnLogin = null;
    target.mResizeLayout = null;
    target.mVoiceTextview = null;
    target.timeButton = null;
    target.loginProblem = null;
  }
}
