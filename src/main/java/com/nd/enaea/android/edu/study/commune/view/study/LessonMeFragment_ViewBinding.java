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

/**
 * Connects LessonMeFragment's seven view fields to views inside an inflated layout and clears them
 * again. The views are a refresh layout, a list, an empty-state container, a loader and three text
 * views. The constructor looks up each id in source and casts it to the field's type. unbind
 * clears all of them once, and a second unbind call throws IllegalStateException.
 */
public class LessonMeFragment_ViewBinding implements Unbinder {
    private LessonMeFragment fragment;

    @UiThread
    public LessonMeFragment_ViewBinding(LessonMeFragment fragment, View source) {
        this.fragment = fragment;
        // The quoted description names the field in the error raised when the view is absent or of
        // another type.
        fragment.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_lesson, "field 'swipeRefresh'", SmartRefreshLayout.class);
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_lesson, "field 'recyclerView'", RecyclerView.class);
        fragment.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
        fragment.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
        fragment.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
        fragment.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
        fragment.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonMeFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The fragment reference is cleared before the fields, so a repeated call reaches the
        // exception above.
        this.fragment = null;

        fragment.swipeRefresh = null;
        fragment.recyclerView = null;
        fragment.mRlEmpty = null;
        fragment.mPbEmptyLoader = null;
        fragment.mTvRefresh = null;
        fragment.mTvAdd = null;
        fragment.mTvEmpty = null;
    }
}
