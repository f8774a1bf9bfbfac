/*
 * Fills and clears the two view fields of a CatalogModuleTypeItem for ButterKnife. The constructor
 * looks up ll_type and tv_type in source and casts them. unbind nulls both fields and drops the
 * target, so a second call to unbind throws IllegalStateException.
 */
package com.nd.enaea.android.edu.study.commune.view.catalogtype;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class CatalogModuleTypeItem_ViewBinding implements Unbinder {
  private CatalogModuleTypeItem target;

  @UiThread
  public CatalogModuleTypeItem_ViewBinding(CatalogModuleTypeItem target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when source has no view with this id or when the view is not
    // of the given class.
    target.mLlType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'mLlType'", LinearLayout.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogModuleTypeItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlType = null;
    target.mTvType = null;
  }
}
