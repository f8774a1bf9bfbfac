/*
 * Connects the six view fields of LessonIntermediary.LessonViewHolder to the views with the
 * matching ids in a row, and clears them again on unbind. Butter Knife's
 * Utils.findRequiredViewAsType throws if a view is missing or has another type, and names the
 * field in the message.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.edu.study.commune.R;

public class LessonIntermediary$LessonViewHolder_ViewBinding implements Unbinder {
    private LessonIntermediary.LessonViewHolder target;

    /**
     * Binds immediately on construction, on the UI thread; the holder's fields are usable once
     * this returns.
     */
    @UiThread
    public LessonIntermediary$LessonViewHolder_ViewBinding(LessonIntermediary.LessonViewHolder target, View source) {
        this.target = target;

        target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
        target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTvPercent'", TextView.class);
        target.mRlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'mRlProgress'", RelativeLayout.class);
        target.mTvCourseDetail = Utils.findRequiredViewAsType(source, R.id.tv_course_detail, "field 'mTvCourseDetail'", TextView.class);
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mIvImage'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonIntermediary.LessonViewHolder target = this.target;
        // unbind may run only once; a second call finds target already null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row views after unbind.
        target.mTvCourseName = null;
        target.mProgressbar = null;
        target.mTvPercent = null;
        target.mRlProgress = null;
        target.mTvCourseDetail = null;
        target.mIvImage = null;
    }
}
