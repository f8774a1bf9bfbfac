/*
 * Connects a PhoneLoginActivity to the views of its layout and later releases them. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any root it is given. Each assigns seventeen fields on the target by resource id and
 * expected class. unbind reverses this by nulling the same fields and may run only once per
 * binding object, so the order of calls is construct, use, then a single unbind.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.commons.ui.XEditText;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.NbButton;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.widget.TimeButton;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; once it is null the binding counts as released.
   */
  private PhoneLoginActivity target;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // The decor view covers the whole window, so every view of the content layout can be found
    // from it; the layout must already be set on the window when this runs, or the required
    // lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View source) {
    this.target = target;

    // Each lookup finds the view with this id under source and casts it to the given class; if the
    // view is missing or of another type the call throws, and the quoted field name shows which
    // binding failed. Ids and fields do not always share names: Verificationcode_edit goes to
    // mPassword, celephone_edit to mAccount and next_button to mBtnLogin.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mHeader'", SimpleHeaders.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.Verificationcode_edit, "field 'mPassword'", XEditText.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.celephone_edit, "field 'mAccount'", XEditText.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'mBtnLogin'", NbButton.class);
    target.vie = Utils.findRequiredViewAsType(source, R.id.vie, "field 'vie'", TextView.class);
    target.mVoiceTextview = Utils.findRequiredViewAsType(source, R.id.voice_textview, "field 'mVoiceTextview'", TextView.class);
    target.timeButton = Utils.findRequiredViewAsType(source, R.id.sendbutton, "field 'timeButton'", TimeButton.class);
    target.passwordLoginTextview = Utils.findRequiredViewAsType(source, R.id.password_login_textview, "field 'passwordLoginTextview'", TextView.class);
    target.registeredLoginTextview = Utils.findRequiredViewAsType(source, R.id.registered_login_textview, "field 'registeredLoginTextview'", TextView.class);
    target.relativeLayout5 = Utils.findRequiredViewAsType(source, R.id.relativeLayout5, "field 'relativeLayout5'", LinearLayout.class);
    target.loginWechat = Utils.findRequiredViewAsType(source, R.id.login_wechat, "field 'loginWechat'", ImageView.class);
    target.loginJVerificationInterface = Utils.findRequiredViewAsType(source, R.id.login_jv_erification_interface, "field 'loginJVerificationInterface'", ImageView.class);
    target.loginRecommend = Utils.findRequiredViewAsType(source, R.id.loge_recommend, "field 'loginRecommend'", ImageView.class);
    target.loginProblem = Utils.findRequiredViewAsType(source, R.id.login_problem, "field 'loginProblem'", TextView.class);
    target.tvSecretTips = Utils.findRequiredViewAsType(source, R.id.tvSecretTips, "field 'tvSecretTips'", TextView.class);
    target.ivSecretTips = Utils.findRequiredViewAsType(source, R.id.ivSecretTips, "field 'ivSecretTips'", ImageView.class);
    target.clIv = Utils.findRequiredViewAsType(source, R.id.clIv, "field 'clIv'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this object stops referring to the activity and any later unbind call trips
    // the check above.
    this.target = null;

    // Dropping every view reference means the activity no longer holds on to its views; any later
    // access through these fields reads null.
    target.mHeader = null;
    target.mPassword = null;
    target.mAccount = null;
    target.mBtnLogin = null;
    target.vie = null;
    target.mVoiceTextview = null;
    target.timeButton = null;
    target.passwordLoginTextview = null;
    target.registeredLoginTextview = null;
    target.relativeLayout5 = null;
    target.loginWechat = null;
    target.loginJVerificationInterface = null;
    target.loginRecommend = null;
    target.loginProblem = null;
    target.tvSecretTips = null;
    target.ivSecretTips = null;
    target.clIv = null;
  }
}
