/*
 * Fills UserCardFragment's four view fields by finding each id in the given root view and casting
 * it to the field's type. unbind nulls those fields and can succeed only once per binding.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.commons.ui.XEditText;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class UserCardFragment_ViewBinding implements Unbinder {
  private UserCardFragment target;

  @UiThread
  public UserCardFragment_ViewBinding(UserCardFragment target, View source) {
    this.target = target;

    // Each lookup is required. The quoted field name labels the exception thrown when the id is
    // absent or the view has another type.
    target.mFrgHeader = Utils.findRequiredViewAsType(source, R.id.bind_Card_header, "field 'mFrgHeader'", SimpleHeaders.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.cet_login_bindcard, "field 'mAccount'", XEditText.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login_useCard, "field 'mBtnLogin'", Button.class);
    target.mResizeLayout = Utils.findRequiredViewAsType(source, R.id.user_card, "field 'mResizeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCardFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrgHeader = null;
    target.mAccount = null;
    target.mBtnLogin = null;
    target.mResizeLayout = null;
  }
}
