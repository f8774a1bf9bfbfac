/*
 * Binds and clears the three view fields of CatalogTypeItem for ButterKnife. The constructor finds
 * ll_type, tv_type and img_type in source and casts them to RelativeLayout, TextView and
 * ImageView. unbind clears the target first and then nulls all three fields, so a second call
 * throws IllegalStateException instead of running twice.
 */
package com.nd.enaea.android.edu.study.commune.view.catalogtype;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class CatalogTypeItem_ViewBinding implements Unbinder {
  private CatalogTypeItem target;

  @UiThread
  public CatalogTypeItem_ViewBinding(CatalogTypeItem target, View source) {
    this.target = target;

    target.mLlType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'mLlType'", RelativeLayout.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mImgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'mImgType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogTypeItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlType = null;
    target.mTvType = null;
    target.mImgType = null;
  }
}
