/*
 * Connects AccountManagementFragment to its layout by looking up the header and the two menu text
 * views by id. unbind drops those references and rejects a second call.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class AccountManagementFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings are already cleared.
   */
  private AccountManagementFragment target;

  @UiThread
  public AccountManagementFragment_ViewBinding(AccountManagementFragment target, View source) {
    this.target = target;

    target.mSimpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mSimpleHeader'", SimpleHeaders.class);
    // ButterKnife's findRequiredViewAsType fails at bind time if this id is absent or has another
    // view type.
    target.settingTvChangePwd = Utils.findRequiredViewAsType(source, R.id.setting_tv_change_pwd, "field 'settingTvChangePwd'", TextView.class);
    target.settingCancelAccount = Utils.findRequiredViewAsType(source, R.id.setting_cancel_account, "field 'settingCancelAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManagementFragment target = this.target;
    // The check runs before anything is cleared, so a repeated unbind throws and leaves nothing
    // half done.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSimpleHeader = null;
    target.settingTvChangePwd = null;
    target.settingCancelAccount = null;
  }
}
