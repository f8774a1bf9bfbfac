/*
 * Butter Knife binding for BaseArticleFragment. The constructor finds each of six views in the
 * inflated layout by id, checks its type and writes it into the fragment's fields; unbind sets
 * those fields back to null. After unbind, the fragment's null checks on these views keep delayed
 * callbacks from touching released views.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Article;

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

public class BaseArticleFragment_ViewBinding implements Unbinder {
	private BaseArticleFragment target;

	@UiThread
	public BaseArticleFragment_ViewBinding(BaseArticleFragment target, View source) {
		this.target = target;

		// findRequiredViewAsType fails, naming the quoted field, if the id is missing or the view
		// has another type.
		target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
		target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
		target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
		target.mVgEmptyContainer = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'", RelativeLayout.class);
		target.mRvAtrList = Utils.findRequiredViewAsType(source, R.id.rv_atr_list, "field 'mRvAtrList'", RecyclerView.class);
		target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_lesson, "field 'swipeRefresh'", SmartRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BaseArticleFragment target = this.target;
		// A second unbind throws because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mPbEmptyLoader = null;
		target.mTvEmpty = null;
		target.mTvRefresh = null;
		target.mVgEmptyContainer = null;
		target.mRvAtrList = null;
		target.swipeRefresh = null;
	}
}
