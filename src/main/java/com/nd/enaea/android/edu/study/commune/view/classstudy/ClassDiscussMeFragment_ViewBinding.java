/*
 * Binds the nine views of ClassDiscussMeFragment's layout into its fields and later clears them.
 * The constructor looks up each id in source and casts the view to the field's type; Butter
 * Knife's findRequiredViewAsType throws if a view is missing, and the field name goes into the
 * message. unbind nulls target first, so a second call throws IllegalStateException. It then sets
 * every bound field back to null, so the fragment's code sees null views after unbinding.
 */
package com.nd.enaea.android.edu.study.commune.view.classstudy;

import android.view.View;
import android.widget.LinearLayout;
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

public class ClassDiscussMeFragment_ViewBinding implements Unbinder {
    private ClassDiscussMeFragment target;

    /**
     * Must run on the UI thread, before the fragment touches any bound view.
     */
    @UiThread
    public ClassDiscussMeFragment_ViewBinding(ClassDiscussMeFragment target, View source) {
        this.target = target;

        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'swipeRefresh'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
        target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
        target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
        target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
        target.llHeadOff = Utils.findRequiredViewAsType(source, R.id.ll_head_off, "field 'llHeadOff'", LinearLayout.class);
        target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassDiscussMeFragment target = this.target;
        // Guards against unbinding twice; after the first call target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefresh = null;
        target.recyclerView = null;
        target.mRlEmpty = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mTvRefresh = null;
        target.mTvAdd = null;
        target.llHeadOff = null;
        target.llHead = null;
    }
}
