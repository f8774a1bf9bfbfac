/*
 * Connects a ScanCodeLoginActivity to its header, its two controls, the centre image and the
 * content text, and releases them in unbind. The cancel control is bound as a TextView and the
 * login control as a Button, matching the field types the activity declares. unbind nulls these
 * five fields and may run only once.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class ScanCodeLoginActivity_ViewBinding implements Unbinder {
  private ScanCodeLoginActivity target;

  @UiThread
  public ScanCodeLoginActivity_ViewBinding(ScanCodeLoginActivity target) {
    // Searching the decor view requires the activity's content layout to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeLoginActivity_ViewBinding(ScanCodeLoginActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing under source or the view has another class, naming
    // the field in the message.
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mHeader'", SimpleHeaders.class);
    target.butScLogin = Utils.findRequiredViewAsType(source, R.id.but_sc_login, "field 'butScLogin'", Button.class);
    target.butScCancel = Utils.findRequiredViewAsType(source, R.id.but_sc_cancel, "field 'butScCancel'", TextView.class);
    target.imgSclCenter = Utils.findRequiredViewAsType(source, R.id.img_scl_center, "field 'imgSclCenter'", ImageView.class);
    target.tvSclContent = Utils.findRequiredViewAsType(source, R.id.tv_scl_content, "field 'tvSclContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeLoginActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
    target.butScLogin = null;
    target.butScCancel = null;
    target.imgSclCenter = null;
    target.tvSclContent = null;
  }
}
