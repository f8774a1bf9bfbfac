/*
 * Connects ExpertFragment's seven annotated view fields to the views with matching ids under a
 * given root, and clears them again on unbind. Each lookup checks that the view exists and has the
 * declared type, failing at bind time otherwise. unbind may be called only once, after which the
 * fragment's null checks on these fields take effect.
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

public class ExpertFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null marks the bindings as already cleared.
     */
    private ExpertFragment target;

    @UiThread
    public ExpertFragment_ViewBinding(ExpertFragment target, View source) {
        this.target = target;

        // Throws if the id is absent from the layout or the view has another type; the string
        // names the field in that error.
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
        target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
        target.mVgEmptyContainer = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'", RelativeLayout.class);
        target.tvExpertFooter = Utils.findRequiredViewAsType(source, R.id.tv_expert_footer, "field 'tvExpertFooter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpertFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind fails at the check above instead of
        // running again.
        this.target = null;

        // Drops the fragment's references to the old view tree; callbacks that run later find
        // these fields null.
        target.mRvList = null;
        target.swipeRefresh = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mTvRefresh = null;
        target.mVgEmptyContainer = null;
        target.tvExpertFooter = null;
    }
}
