/*
 * Connects the single-button dialog fragment to its layout. The constructor finds the button and
 * title view by id in the source view, checks their types and stores them on the fragment, and
 * unbind clears both fields.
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

public class CommonSingleDialogFragment_ViewBinding implements Unbinder {
    private CommonSingleDialogFragment target;

    @UiThread
    public CommonSingleDialogFragment_ViewBinding(CommonSingleDialogFragment target, View source) {
        this.target = target;

        target.mBtn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'mBtn'", Button.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommonSingleDialogFragment target = this.target;
        // unbind works once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtn = null;
        target.mTvTitle = null;
    }
}
