/*
 * Finds the status list and the two close areas of a LessonStatusChooseDialog in the given root
 * view and assigns them; unbind clears them again.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class LessonStatusChooseDialog_ViewBinding implements Unbinder {
  private LessonStatusChooseDialog target;

  @UiThread
  public LessonStatusChooseDialog_ViewBinding(final
                                              LessonStatusChooseDialog target, View view) {
    this.target = target;

    target.listView =  Utils.findRequiredViewAsType(view,
            R.id.lv_lesson_status, "field 'listView'", ListView.class);
    // The close areas are bound as plain Views, because only their click listeners are used.
    target.viewCloseBottom =  Utils.findRequiredView(view,
    R.id.view_close_bottom, "field 'viewCloseBottom'");
    target.viewCloseTop =  Utils.findRequiredView(view,
    R.id.view_close_top, "field 'viewCloseTop'");

  }

  @Override
  @CallSuper
  public void unbind() {
    LessonStatusChooseDialog target = this.target;
    // Clearing the target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.listView = null;
    target.viewCloseBottom = null;
    target.viewCloseTop = null;

  }
}
