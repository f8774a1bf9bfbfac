/*
 * Looks up HomeWorkDialogFragment's six views by id in the source view, assigns them to its
 * fields, and nulls them in unbind, which may run only once per binding.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class HomeWorkDialogFragment_ViewBinding implements Unbinder {
    private HomeWorkDialogFragment target;

    @UiThread
    public HomeWorkDialogFragment_ViewBinding(HomeWorkDialogFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the field if the dialog
        // layout lacks the id or the view has the wrong type.
        target.homeWork_Layout = Utils.findRequiredViewAsType(source, R.id.home_work_dialog_layout, "field 'homeWork_Layout'", RelativeLayout.class);
        target.mTvCancelView = Utils.findRequiredViewAsType(source, R.id.intro_imageView_rela, "field 'mTvCancelView'", RelativeLayout.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.intro_textview, "field 'contentView'", TextView.class);
        target.llSelected = Utils.findRequiredViewAsType(source, R.id.ll_selected, "field 'llSelected'", LinearLayout.class);
        target.tvExamination = Utils.findRequiredViewAsType(source, R.id.tv_examination, "field 'tvExamination'", TextView.class);
        target.imgSelected = Utils.findRequiredViewAsType(source, R.id.img_selected, "field 'imgSelected'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeWorkDialogFragment target = this.target;
        // The first unbind clears target, so a second call throws instead of silently clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeWork_Layout = null;
        target.mTvCancelView = null;
        target.contentView = null;
        target.llSelected = null;
        target.tvExamination = null;
        target.imgSelected = null;
    }
}
