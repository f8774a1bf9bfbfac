/*
 * Binds the seven view fields of a LiveLessonIntermediary.LiveLessonViewHolder to views found
 * under a source view, and clears them again. The constructor is reached from ButterKnife.bind in
 * the holder's constructor. It stores the holder and fills each field by resource id. unbind()
 * later nulls the same fields and can succeed only once.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class LiveLessonIntermediary$LiveLessonViewHolder_ViewBinding implements Unbinder {
  private LiveLessonIntermediary.LiveLessonViewHolder target;

  @UiThread
  public LiveLessonIntermediary$LiveLessonViewHolder_ViewBinding(
      LiveLessonIntermediary.LiveLessonViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is absent under source
    // or the view is not of the given class. Two ids here, time_textview and speak_person, differ
    // from their field names.
    target.live_title_textView = Utils.findRequiredViewAsType(source, R.id.live_title_textView, "field 'live_title_textView'", TextView.class);
    target.time_TextView = Utils.findRequiredViewAsType(source, R.id.time_textview, "field 'time_TextView'", TextView.class);
    target.speak_person_TextView = Utils.findRequiredViewAsType(source, R.id.speak_person, "field 'speak_person_TextView'", TextView.class);
    target.live_text_id = Utils.findRequiredViewAsType(source, R.id.live_text_id, "field 'live_text_id'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveLessonIntermediary.LiveLessonViewHolder target = this.target;
    // target doubles as the bound flag: a second unbind() finds it null and throws, so each
    // binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.live_title_textView = null;
    target.time_TextView = null;
    target.speak_person_TextView = null;
    target.live_text_id = null;
    target.progressbar = null;
    target.tv_percent = null;
    target.rl_progress = null;
  }
}
