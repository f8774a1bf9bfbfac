/*
 * Binds the fragment's view fields to views found by id in the inflated layout, and clears them
 * again on unbind. Each lookup is required, so a layout missing any listed id fails as soon as the
 * binding is built. unbind can run only once per binding.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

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

public class ExpertAllFragment_ViewBinding  implements Unbinder {

    private ExpertAllFragment target;
    @UiThread
    public ExpertAllFragment_ViewBinding(ExpertAllFragment target, View source) {
        this.target = target;
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
        target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
        target.mVgEmptyContainer = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'", RelativeLayout.class);
        target.mTvExpertMeFooter = Utils.findRequiredViewAsType(source, R.id.tv_expert_me_footer, "field 'mTvExpertMeFooter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpertAllFragment target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Afterwards every bound field is null, which is why the fragment's delayed and async
        // callbacks null-check views before touching them.
        target.mRvList = null;
        target.swipeRefresh = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mTvRefresh = null;
        target.mVgEmptyContainer = null;
        target.mTvExpertMeFooter = null;
    }
}
