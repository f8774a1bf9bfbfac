/*
 * Connects CategoryCourseChooseDialog's three view fields to the views of an inflated layout, and
 * clears them again. The constructor looks up the list and both close views by id under source.
 * Butter Knife's required lookups throw when an id is absent, or when the list view is not a
 * ListView. unbind nulls the same fields and the stored target, so a second call throws rather
 * than passing silently.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class CategoryCourseChooseDialog_ViewBinding implements Unbinder {
  private CategoryCourseChooseDialog target;

  @UiThread
  public CategoryCourseChooseDialog_ViewBinding(CategoryCourseChooseDialog target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_lesson_status, "field 'listView'", ListView.class);
    target.viewCloseBottom = Utils.findRequiredView(source, R.id.view_close_bottom, "field 'viewCloseBottom'");
    target.viewCloseTop = Utils.findRequiredView(source, R.id.view_close_top, "field 'viewCloseTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryCourseChooseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.viewCloseBottom = null;
    target.viewCloseTop = null;
  }
}
