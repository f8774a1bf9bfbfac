/*
 * Binds PromptActivity's single promptDrawable field to the prompt_drawable view, and clears it on
 * unbind, which may run only once.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class PromptActivity_ViewBinding implements Unbinder {
  private PromptActivity target;

  @UiThread
  public PromptActivity_ViewBinding(PromptActivity target) {
    // Searches the whole window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromptActivity_ViewBinding(PromptActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if prompt_drawable is missing or is not a RelativeLayout.
    target.promptDrawable = Utils.findRequiredViewAsType(source, R.id.prompt_drawable, "field 'promptDrawable'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromptActivity target = this.target;
    // A repeated unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promptDrawable = null;
  }
}
