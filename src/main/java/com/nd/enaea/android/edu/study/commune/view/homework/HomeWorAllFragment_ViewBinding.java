/*
 * ButterKnife binding for HomeWorAllFragment. The constructor looks up six views by id in the
 * given root and writes them into the fragment's fields; unbind sets those fields back to null.
 * findRequiredViewAsType throws when an id is missing or the view has another type, and names the
 * field in the message. Each binding may be unbound only once.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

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
 * Binds the six views of the "all" list layout to HomeWorAllFragment's fields.
 */
public class HomeWorAllFragment_ViewBinding implements Unbinder {
    private HomeWorAllFragment target;

    @UiThread
    public HomeWorAllFragment_ViewBinding(HomeWorAllFragment target, View source) {
        this.target = target;

        // These fields are written directly, so they must not be private in HomeWorAllFragment,
        // and each must match the type given here.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'swipeRefresh'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
        target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
        target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeWorAllFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so the binding no longer holds the fragment.
        this.target = null;

        target.swipeRefresh = null;
        target.recyclerView = null;
        target.mRlEmpty = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mTvRefresh = null;
    }
}
