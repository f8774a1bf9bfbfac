/*
 * Finds the list, refresh layout and empty-state views of a LessonMeTwoFragment inside a given
 * root view and stores them in the fragment's fields. unbind clears those fields again. The
 * constructor needs the fragment's layout to be inflated already, and unbind can run only once for
 * each binding.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LessonMeTwoFragment_ViewBinding implements Unbinder {
    private LessonMeTwoFragment target;

    @UiThread
    public LessonMeTwoFragment_ViewBinding(LessonMeTwoFragment target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws if the id is missing or the view is not of the
        // given type; the quoted field name only labels that error.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_lesson, "field 'swipeRefresh'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_lesson, "field 'recyclerView'", RecyclerView.class);
        target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
        target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
        target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
        target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonMeTwoFragment target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each bound field to null drops the fragment's references to views that belong to
        // a layout which may no longer exist.
        target.swipeRefresh = null;
        target.recyclerView = null;
        target.mRlEmpty = null;
        target.mPbEmptyLoader = null;
        target.mTvRefresh = null;
        target.mTvAdd = null;
        target.mTvEmpty = null;
    }
}
