/*
 * Connects CourseAiEasyLearnFragment's web view field to the view with id mwv_ai_easy, and clears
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

public class CourseAiEasyLearnFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can reach the fragment. It is set to null on the first unbind.
   */
  private CourseAiEasyLearnFragment target;

  @UiThread
  public CourseAiEasyLearnFragment_ViewBinding(CourseAiEasyLearnFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or if the view is not a MyWebView.
    target.mwv_ai_easy = Utils.findRequiredViewAsType(source, R.id.mwv_ai_easy, "field 'mwv_ai_easy'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAiEasyLearnFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mwv_ai_easy = null;
  }
}
