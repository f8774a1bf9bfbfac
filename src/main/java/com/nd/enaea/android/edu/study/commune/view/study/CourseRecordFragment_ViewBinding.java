/*
 * Binds the record dialog's three view fields by id and nulls them on unbind. A missing id throws
 * during binding, and a second unbind throws because the target is cleared first.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class CourseRecordFragment_ViewBinding implements Unbinder {

    private CourseRecordFragment target;

    @UiThread
    public CourseRecordFragment_ViewBinding(CourseRecordFragment target, View source) {
        this.target = target;

        // tv_tip goes to titleTextView and tv_title to contentTextView, which the fragment uses as
        // the message line.
        target.btnLeft            = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", Button.class);
        target.titleTextView      = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'titleTextView'", TextView.class);
        target.contentTextView    = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'contentTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseRecordFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLeft            = null;
        target.titleTextView      = null;
        target.contentTextView    = null;
    }
}
