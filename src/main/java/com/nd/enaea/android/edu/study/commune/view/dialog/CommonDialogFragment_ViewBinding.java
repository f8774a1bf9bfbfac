/*
 * Connects the two-button dialog fragment to its layout. The constructor finds the left and right
 * buttons and the title, data and content views by id in the source view, checks each type and
 * stores them on the fragment, and unbind sets all five fields back to null.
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

public class CommonDialogFragment_ViewBinding implements Unbinder {
    private CommonDialogFragment target;

    @UiThread
    public CommonDialogFragment_ViewBinding(CommonDialogFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a layout that lacks any of these ids, or holds a view of
        // another type there, makes binding throw.
        target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mBtnLeft'", Button.class);
        target.mBtnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mBtnRight'", Button.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommonDialogFragment target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnLeft = null;
        target.mBtnRight = null;
        target.mTvTitle = null;
        target.mTvData = null;
        target.tv_content = null;
    }
}
