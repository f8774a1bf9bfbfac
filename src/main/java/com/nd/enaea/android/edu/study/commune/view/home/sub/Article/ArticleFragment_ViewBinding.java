/*
 * Finds the fragment's RecyclerView and SmartRefreshLayout in the source view by id and assigns
 * them to the fragment's fields. The lookup fails if a view is missing or has the wrong type.
 * unbind clears both fields and the target.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Article;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArticleFragment_ViewBinding implements Unbinder {
    private ArticleFragment target;

    @UiThread
    public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
        this.target = target;

        target.mRvAtrList = Utils.findRequiredViewAsType(source, R.id.rv_atr_list, "field 'mRvAtrList'", RecyclerView.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_lesson, "field 'swipeRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleFragment target = this.target;
        // A second unbind call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvAtrList = null;
        target.swipeRefresh = null;
    }
}
