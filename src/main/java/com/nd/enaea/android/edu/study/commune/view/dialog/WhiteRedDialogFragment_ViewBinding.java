/*
 * Binds the four views of WhiteRedDialogFragment by id when constructed and sets the same fields
 * back to null in unbind. Each lookup must find a view of the declared type, or binding fails with
 * a message that names the field.
 */
package com.nd.enaea.android.edu.study.commune.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class WhiteRedDialogFragment_ViewBinding implements Unbinder {
  private WhiteRedDialogFragment target;

  @UiThread
  public WhiteRedDialogFragment_ViewBinding(WhiteRedDialogFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type.
    target.mBtnTop = Utils.findRequiredViewAsType(source, R.id.btn_top, "field 'mBtnTop'", Button.class);
    target.mBtnBottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'mBtnBottom'", Button.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhiteRedDialogFragment target = this.target;
    // Calling unbind twice throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are null from here on, so they must not be used after unbind.
    target.mBtnTop = null;
    target.mBtnBottom = null;
    target.mTvTitle = null;
    target.mTvContent = null;
  }
}
