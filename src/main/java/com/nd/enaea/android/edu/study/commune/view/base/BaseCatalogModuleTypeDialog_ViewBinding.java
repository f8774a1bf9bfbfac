/*
 * Binds the dialog's four views from the inflated layout and clears them again. The constructor
 * looks each id up in source. unbind nulls the same fields and drops target on its first call, so
 * a second call throws IllegalStateException.
 */
package com.nd.enaea.android.edu.study.commune.view.base;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class BaseCatalogModuleTypeDialog_ViewBinding implements Unbinder {
  private BaseCatalogModuleTypeDialog target;

  @UiThread public BaseCatalogModuleTypeDialog_ViewBinding(BaseCatalogModuleTypeDialog target,
      View source) {
    this.target = target;

    // The required lookups throw when an id is missing or has the wrong type, so the layout ids
    // and these fields must stay in step.
    target.mRcyView = Utils.findRequiredViewAsType(source, R.id.rcy_view, "field 'mRcyView'",
        RecyclerView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'",
        LinearLayout.class);
    target.mViewClose1 = Utils.findRequiredView(source, R.id.view_close_1, "field 'mViewClose1'");
    target.mViewClose2 = Utils.findRequiredView(source, R.id.view_close_2, "field 'mViewClose2'");
  }

  @CallSuper @Override public void unbind() {
    BaseCatalogModuleTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcyView = null;
    target.mLlRoot = null;
    target.mViewClose1 = null;
    target.mViewClose2 = null;
  }
}
