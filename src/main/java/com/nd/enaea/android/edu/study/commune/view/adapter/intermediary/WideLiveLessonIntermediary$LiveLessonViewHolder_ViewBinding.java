/*
 * Binds the five child views of one live-lesson row onto a
 * WideLiveLessonIntermediary.LiveLessonViewHolder and later releases them. The constructor runs
 * first, on the UI thread, with the inflated row as source. After that, unbind may be called once,
 * which sets the holder's view fields back to null.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.edu.study.commune.R;

public class WideLiveLessonIntermediary$LiveLessonViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; unbind treats null here as a sign that it was
   * already called.
   */
  private WideLiveLessonIntermediary.LiveLessonViewHolder target;

  @UiThread
  public WideLiveLessonIntermediary$LiveLessonViewHolder_ViewBinding(
      WideLiveLessonIntermediary.LiveLessonViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts it, throwing if the view is
    // absent or has another type, so the row layout must contain all five ids.
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", SimpleDraweeView.class);
    target.live_title_textView = Utils.findRequiredViewAsType(source, R.id.live_title_textView, "field 'live_title_textView'", TextView.class);
    target.time_TextView = Utils.findRequiredViewAsType(source, R.id.time_textview, "field 'time_TextView'", TextView.class);
    target.speak_person_TextView = Utils.findRequiredViewAsType(source, R.id.speak_person, "field 'speak_person_TextView'", TextView.class);
    target.live_img_id = Utils.findRequiredViewAsType(source, R.id.live_img_id, "field 'live_img_id'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WideLiveLessonIntermediary.LiveLessonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind throws instead of running again.
    this.target = null;

    target.mIvImage = null;
    target.live_title_textView = null;
    target.time_TextView = null;
    target.speak_person_TextView = null;
    target.live_img_id = null;
  }
}
