/*
 * Binds the search-results activity's list, refresh layout, empty-state container with its
 * spinner, message and refresh link, the cancel text, the search-title text and the search bar to
 * its fields, and nulls them again on unbind. Each lookup is by id and expected type from the
 * given root view.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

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

public class AnswerSearchForresultActivity_ViewBinding implements Unbinder {
    private AnswerSearchForresultActivity activity;

    @UiThread
    public AnswerSearchForresultActivity_ViewBinding(AnswerSearchForresultActivity target) {
        // With only the activity given, lookups start from the window's decor view, so the views
        // are found only if the layout is already set on the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AnswerSearchForresultActivity_ViewBinding(AnswerSearchForresultActivity target, View source) {
        // The activity is kept so that unbind can reach the fields it must clear.
        this.activity = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
        target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
        target.mVgEmptyContainer = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'", RelativeLayout.class);
        target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancle'", TextView.class);
        target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
        target.llCeSearch = Utils.findRequiredViewAsType(source, R.id.ll_ce_search, "field 'llCeSearch'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AnswerSearchForresultActivity target = this.activity;
        // Clearing activity before the fields makes a second unbind throw instead of repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // After this, delayed callbacks in the activity find these fields null; hideEmptyDelayed
        // and showEmpty check the container for that case.
        target.mRvList = null;
        target.swipeRefresh = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mTvRefresh = null;
        target.mVgEmptyContainer = null;
        target.tvCancle = null;
        target.tvReplyContent = null;
        target.llCeSearch = null;
    }
}
