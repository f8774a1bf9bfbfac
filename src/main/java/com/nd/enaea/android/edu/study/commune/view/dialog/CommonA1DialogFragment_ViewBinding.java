/*
 * Connects the one-button dialog fragment to its layout. The constructor looks up the button and
 * title view by id in the source view, checks their types and stores them on the fragment's
 * fields, and unbind sets those fields back to null.
 */
package com.nd.enaea.android.edu.study.commune.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class CommonA1DialogFragment_ViewBinding implements Unbinder {
    private CommonA1DialogFragment target;

    @UiThread
    public CommonA1DialogFragment_ViewBinding(CommonA1DialogFragment target, View source) {
        this.target = target;

        target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'mBtn'", Button.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommonA1DialogFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtn = null;
        target.mTvTitle = null;
    }
}
