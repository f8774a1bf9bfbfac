/*
 * Binds the ten @BindView fields of CommonProblemFragment to views found by id under a given root
 * view, and clears them again on unbind. The constructor fills every field through
 * Utils.findRequiredViewAsType, which fails with the quoted field name when an id is absent or the
 * view has another type. unbind drops the stored target first and then nulls each field, so a
 * second call finds no target and throws.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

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
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the fragment until unbind; a null target marks the bindings as cleared.
 */
public class CommonProblemFragment_ViewBinding implements Unbinder {
    private CommonProblemFragment target;

    @UiThread
    public CommonProblemFragment_ViewBinding(CommonProblemFragment target, View source) {
        this.target = target;

        target.mSimpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mSimpleHeader'", SimpleHeaders.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);

        target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
        target.mVgEmptyContainer = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'", RelativeLayout.class);
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);

        target.mTvLeaveAMessage = Utils.findRequiredViewAsType(source, R.id.tv_leave_a_message, "field 'mTvLeaveAMessage'", TextView.class);
        target.mTvCustomerService = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'mTvCustomerService'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonProblemFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSimpleHeader = null;
        target.swipeRefresh = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mTvRefresh = null;
        target.mVgEmptyContainer = null;
        target.mRvList = null;
        target.mTvLeaveAMessage = null;
        target.mTvCustomerService = null;
        target.mTvPhone = null;
    }
}
