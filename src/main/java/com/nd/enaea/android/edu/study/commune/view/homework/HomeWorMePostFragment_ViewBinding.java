/*
 * Binds HomeWorMePostFragment's refresh layout, list and empty-state views from an inflated
 * layout, and releases them again. The constructor looks up each view by id in source and assigns
 * it to the matching fragment field. unbind may run only once: it clears target first, so a second
 * call throws.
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

public class HomeWorMePostFragment_ViewBinding implements Unbinder {
    private HomeWorMePostFragment target;

    @UiThread
    public HomeWorMePostFragment_ViewBinding(HomeWorMePostFragment target, View source) {
        // Kept so unbind can reach the same fragment, and also serves as the marker for whether
        // the bindings are still live.
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has another type; the
        // quoted text names the field in that error.
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'swipeRefresh'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType
                (source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);

        target.mRlEmpty = Utils.findRequiredViewAsType(source,R.id.vg_empty_container ,"field 'mRlEmpty'",RelativeLayout.class);
        target.mPbEmptyLoader = Utils.findRequiredViewAsType(source,R.id.pb_empty_loader ,"field 'mPbEmptyLoader'",ProgressBar.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source,R.id.tv_empty ,"field 'mTvEmpty'",TextView.class);
        target.mTvRefresh = Utils.findRequiredViewAsType(source,R.id.tv_refresh ,"field 'mTvRefresh'",TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeWorMePostFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind hits the null check above and throws
        // instead of running twice.
        this.target = null;

        target.swipeRefresh = null;
        target.recyclerView = null;

        target.mRlEmpty = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mTvRefresh = null;
    }
}
