/*
 * Connects a ScanCodeOverdueActivity to its header, centre image, content text and two controls,
 * and releases them again. The one-argument constructor searches the window decor view, and each
 * lookup fails with an exception when a view is missing or of the wrong class. unbind nulls the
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

public class ScanCodeOverdueActivity_ViewBinding implements Unbinder {
  private ScanCodeOverdueActivity target;

  @UiThread
  public ScanCodeOverdueActivity_ViewBinding(ScanCodeOverdueActivity target) {
    // The decor view spans the whole window, so the content layout must be in place before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeOverdueActivity_ViewBinding(ScanCodeOverdueActivity target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mHeader'", SimpleHeaders.class);
    target.imgScoCenter = Utils.findRequiredViewAsType(source, R.id.img_sco_center, "field 'imgScoCenter'", ImageView.class);
    target.tvScoContent = Utils.findRequiredViewAsType(source, R.id.tv_sco_content, "field 'tvScoContent'", TextView.class);
    target.butScoLogin = Utils.findRequiredViewAsType(source, R.id.but_sco_login, "field 'butScoLogin'", Button.class);
    target.butScoCancel = Utils.findRequiredViewAsType(source, R.id.but_sco_cancel, "field 'butScoCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeOverdueActivity target = this.target;
    // The first unbind sets target to null, so calling it again throws here rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling mirrors the constructor field for field; afterwards the activity's view fields read
    // null.
    target.mHeader = null;
    target.imgScoCenter = null;
    target.tvScoContent = null;
    target.butScoLogin = null;
    target.butScoCancel = null;
  }
}
