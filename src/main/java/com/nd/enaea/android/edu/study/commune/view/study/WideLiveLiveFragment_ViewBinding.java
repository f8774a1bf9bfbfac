/*
 * Connects WideLiveLiveFragment's view fields to the views of an inflated layout, and clears them
 * again. The constructor looks up each required id in source, casts it to the field's type and
 * assigns it to target. unbind sets every field back to null so the fragment no longer holds those
 * views. Each instance can be unbound only once.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.nd.enaea.android.edu.study.commune.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WideLiveLiveFragment_ViewBinding implements Unbinder {
    private WideLiveLiveFragment target;

    @UiThread
    public WideLiveLiveFragment_ViewBinding(WideLiveLiveFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type throws at once and names
        // the field, so a layout that lacks any of these ids cannot be bound. The string argument
        // is used only in that error message.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_lesson, "field 'swipeRefresh'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_lesson, "field 'recyclerView'", RecyclerView.class);
        target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
        target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
        target.rvLaout = Utils.findRequiredViewAsType(source, R.id.rv_layout, "field 'rvLaout'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_head = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tv_head'", TextView.class);
        target.tv_titles = Utils.findRequiredViewAsType(source, R.id.tv_titles, "field 'tv_titles'", TextView.class);
        target.rl_mutual_refresh = Utils.findRequiredViewAsType(source, R.id.rl_mutual_refresh, "field 'rl_mutual_refresh'", RelativeLayout.class);
        target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WideLiveLiveFragment target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so a later call fails even if something below
        // throws.
        this.target = null;

        // The list here must match the constructor's list; any field bound above but left out here
        // would keep its view after unbind.
        target.swipeRefresh = null;
        target.recyclerView = null;
        target.mRlEmpty = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mTvRefresh = null;
        target.rvLaout = null;
        target.toolbar = null;
        target.app_bar = null;
        target.tv_title = null;
        target.tv_head = null;
        target.tv_titles = null;
        target.rl_mutual_refresh = null;
        target.tv_login = null;
    }
}
