/*
 * Binds QuestionsDetailsDialogFragment's six view fields from its dialog layout and clears them
 * again on unbind, which can happen only once.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class QuestionsDetailsDialogFragment_ViewBinding implements Unbinder {
  private QuestionsDetailsDialogFragment target;

  @UiThread
  public QuestionsDetailsDialogFragment_ViewBinding(QuestionsDetailsDialogFragment target,
      View source) {
    this.target = target;

    target.homeWork_Layout = Utils.findRequiredViewAsType(source, R.id.home_work_dialog_layout, "field 'homeWork_Layout'", LinearLayout.class);
    // head_view is bound as a plain View without a type cast.
    target.head_view = Utils.findRequiredView(source, R.id.head_view, "field 'head_view'");
    target.mTvCancelView = Utils.findRequiredViewAsType(source, R.id.intro_imageView_rela, "field 'mTvCancelView'", RelativeLayout.class);
    target.mTvIntroductionTitle = Utils.findRequiredViewAsType(source, R.id.tvtv_introduction_title, "field 'mTvIntroductionTitle'", TextView.class);
    target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
    target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind hit the null check and throw
    // IllegalStateException.
    QuestionsDetailsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields cleared here match the constructor's assignments one for one.
    target.homeWork_Layout = null;
    target.head_view = null;
    target.mTvCancelView = null;
    target.mTvIntroductionTitle = null;
    target.mTvIntroduction = null;
    target.mTvTopic = null;
  }
}
