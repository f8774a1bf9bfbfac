/*
 * Connects CourseAiCompanionFragment's web view field to the view with id mwv_ai_com, and clears
 * that field again on unbind.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.MyWebView;

public class CourseAiCompanionFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the fragment. It is set to null on the first unbind.
   */
  private CourseAiCompanionFragment target;

  @UiThread
  public CourseAiCompanionFragment_ViewBinding(CourseAiCompanionFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or if the view is not a MyWebView.
    target.mwv_ai_com = Utils.findRequiredViewAsType(source, R.id.mwv_ai_com, "field 'mwv_ai_com'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAiCompanionFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mwv_ai_com = null;
  }
}
