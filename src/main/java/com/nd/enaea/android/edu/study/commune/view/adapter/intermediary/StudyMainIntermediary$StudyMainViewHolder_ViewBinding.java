/*
 * Binds the seven views of a lesson list row onto StudyMainIntermediary.StudyMainViewHolder, and
 * releases them later. The constructor looks up each view by id in source and requires it to be of
 * the listed class. unbind nulls the same fields and may be called only once.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.CustomCircleProgressBar;

public class StudyMainIntermediary$StudyMainViewHolder_ViewBinding implements Unbinder {
  private StudyMainIntermediary.StudyMainViewHolder target;

  @UiThread
  public StudyMainIntermediary$StudyMainViewHolder_ViewBinding(
      StudyMainIntermediary.StudyMainViewHolder target, View source) {
    this.target = target;

    target.tvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
    target.tvTimeLearned = Utils.findRequiredViewAsType(source, R.id.tv_time_learned, "field 'tvTimeLearned'", TextView.class);
    target.rlLesson = Utils.findRequiredViewAsType(source, R.id.rl_lesson, "field 'rlLesson'", RelativeLayout.class);
    // ivFinish and ivArrow are looked up as TextView, matching their declared field types. A
    // layout whose views at these ids are not TextView instances fails here with an exception.
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", TextView.class);
    target.lessonImg = Utils.findRequiredViewAsType(source, R.id.lesson_img, "field 'lessonImg'", ImageView.class);
    // CustomCircleProgressBar is the app's own view class; the lookup throws if the view at this
    // id is of another type.
    target.learningLessonItem = Utils.findRequiredViewAsType(source, R.id.learning_lesson_item, "field 'learningLessonItem'", CustomCircleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field and then nulling it first makes a repeated unbind throw
    // IllegalStateException rather than run again.
    StudyMainIntermediary.StudyMainViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLessonName = null;
    target.tvTimeLearned = null;
    target.rlLesson = null;
    target.ivFinish = null;
    target.ivArrow = null;
    target.lessonImg = null;
    target.learningLessonItem = null;
  }
}
