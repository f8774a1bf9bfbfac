/*
 * Connects the list view and the two close areas of CommonStatusChooseDialog to its fields, and
 * clears them on unbind. The close areas are looked up as plain Views, so any view class passes;
 * the list must be a ListView or binding throws.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class CommonStatusChooseDialog_ViewBinding implements Unbinder {
  private CommonStatusChooseDialog target;

  @UiThread
  public CommonStatusChooseDialog_ViewBinding(CommonStatusChooseDialog target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_lesson_status, "field 'listView'", ListView.class);
    target.viewCloseBottom = Utils.findRequiredView(source, R.id.view_close_bottom, "field 'viewCloseBottom'");
    target.viewCloseTop = Utils.findRequiredView(source, R.id.view_close_top, "field 'viewCloseTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonStatusChooseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes a second unbind throw.
    this.target = null;

    target.listView = null;
    target.viewCloseBottom = null;
    target.viewCloseTop = null;
  }
}
