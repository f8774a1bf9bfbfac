/*
 * Connects a RegisterActivity to ten views of its layout and releases them again in unbind.
 * Construction with only the activity searches its window decor view, while the two-argument form
 * searches any supplied root. unbind clears every field the constructor set and refuses to run a
 * second time.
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
import com.nd.enaea.android.edu.study.commune.view.widget.TimeButton;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Any view in the activity's window is reachable from the decor view, so the content layout
    // must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Every lookup throws when the id is absent from source or the view is not of the given class,
    // naming the field in its message; mBtnLogin here is a plain Button bound to
    // btn_login_register, and timeButton uses register_sendbutton.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mHeader'", SimpleHeaders.class);
    target.timeButton = Utils.findRequiredViewAsType(source, R.id.register_sendbutton, "field 'timeButton'", TimeButton.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login_register, "field 'mBtnLogin'", Button.class);
    target.mVoiceTextview = Utils.findRequiredViewAsType(source, R.id.voice_textview, "field 'mVoiceTextview'", TextView.class);
    target.mRegisterPhoneText = Utils.findRequiredViewAsType(source, R.id.register_phone_text, "field 'mRegisterPhoneText'", TextView.class);
    target.verificationcodeView = Utils.findRequiredViewAsType(source, R.id.register_verificationcode_edit, "field 'verificationcodeView'", XEditText.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.register_password_cardpassword, "field 'passwordView'", XEditText.class);
    target.tvSecretTips = Utils.findRequiredViewAsType(source, R.id.tvSecretTips, "field 'tvSecretTips'", TextView.class);
    target.ivSecretTips = Utils.findRequiredViewAsType(source, R.id.ivSecretTips, "field 'ivSecretTips'", ImageView.class);
    target.clIv = Utils.findRequiredViewAsType(source, R.id.clIv, "field 'clIv'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Guards against a second call, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields assigned in the constructor are nulled, so the two lists stay in step; a
    // view added to one needs adding to the other.
    target.mHeader = null;
    target.timeButton = null;
    target.mBtnLogin = null;
    target.mVoiceTextview = null;
    target.mRegisterPhoneText = null;
    target.verificationcodeView = null;
    target.passwordView = null;
    target.tvSecretTips = null;
    target.ivSecretTips = null;
    target.clIv = null;
  }
}
