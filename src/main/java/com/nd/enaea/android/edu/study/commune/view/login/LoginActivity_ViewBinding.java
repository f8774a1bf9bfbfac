/*
 * Binds eighteen views of the login layout to LoginActivity fields by id under a root view, and
 * sets each of them back to null in unbind.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Searches from the window's decor view, so every view in the activity's content can be matched.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with a message naming the field if its id is absent or the view has another
   * type, so the layout must hold all eighteen ids with matching classes.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mHeader'", SimpleHeaders.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.cet_login_password, "field 'mPassword'", XEditText.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.cet_login_idcard, "field 'mAccount'", XEditText.class);
    // The field name and the id differ here: forgetPasswordTextView is bound to forget_password.
    target.forgetPasswordTextView = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'forgetPasswordTextView'", TextView.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login_login, "field 'mBtnLogin'", NbButton.class);
    target.vie = Utils.findRequiredViewAsType(source, R.id.vie, "field 'vie'", TextView.class);
    target.passwordLoginLayout = Utils.findRequiredViewAsType(source, R.id.password_login_layout, "field 'passwordLoginLayout'", LinearLayout.class);
    target.relativeLayout5 = Utils.findRequiredViewAsType(source, R.id.relativeLayout5, "field 'relativeLayout5'", LinearLayout.class);
    target.phoneLoginTextview = Utils.findRequiredViewAsType(source, R.id.phone_login_textview, "field 'phoneLoginTextview'", TextView.class);
    target.registeredLoginTextview = Utils.findRequiredViewAsType(source, R.id.registered_login_textview, "field 'registeredLoginTextview'", TextView.class);
    target.loginWechat = Utils.findRequiredViewAsType(source, R.id.login_wechat, "field 'loginWechat'", ImageView.class);
    // Ids are taken exactly as written, so login_jv_erification_interface and loge_recommend below
    // must match the layout's spelling.
    target.loginJVerificationInterface = Utils.findRequiredViewAsType(source, R.id.login_jv_erification_interface, "field 'loginJVerificationInterface'", ImageView.class);
    target.loginRecommend = Utils.findRequiredViewAsType(source, R.id.loge_recommend, "field 'loginRecommend'", ImageView.class);
    target.loginProblem = Utils.findRequiredViewAsType(source, R.id.login_problem, "field 'loginProblem'", TextView.class);
    target.tvSecretTips = Utils.findRequiredViewAsType(source, R.id.tvSecretTips, "field 'tvSecretTips'", TextView.class);
    target.ivSecretTips = Utils.findRequiredViewAsType(source, R.id.ivSecretTips, "field 'ivSecretTips'", ImageView.class);
    target.clIv = Utils.findRequiredViewAsType(source, R.id.clIv, "field 'clIv'", ConstraintLayout.class);
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tvTips2, "field 'tvTips2'", TextView.class);
  }

  /**
   * Clears target first, so a second call throws IllegalStateException; afterwards all eighteen
   * fields are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.mPassword = null;
    target.mAccount = null;
    target.forgetPasswordTextView = null;
    target.mBtnLogin = null;
    target.vie = null;
    target.passwordLoginLayout = null;
    target.relativeLayout5 = null;
    target.phoneLoginTextview = null;
    target.registeredLoginTextview = null;
    target.loginWechat = null;
    target.loginJVerificationInterface = null;
    target.loginRecommend = null;
    target.loginProblem = null;
    target.tvSecretTips = null;
    target.ivSecretTips = null;
    target.clIv = null;
    target.tvTips2 = null;
  }
}
