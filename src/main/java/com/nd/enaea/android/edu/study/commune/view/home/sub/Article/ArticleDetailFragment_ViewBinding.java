/*
 * Connects the fragment's view fields to the views of its inflated layout and clears them again.
 * The constructor looks up each field by resource id in the source view, and unbind nulls them all
 * so the fragment's null checks can tell that its views are gone.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Article;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.widget.BasicWebView;

public class ArticleDetailFragment_ViewBinding implements Unbinder {
    private ArticleDetailFragment target;

    @UiThread
    public ArticleDetailFragment_ViewBinding(ArticleDetailFragment target, View source) {
        this.target = target;

        target.mSimpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mSimpleHeader'", SimpleHeaders.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDatetime = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'mTvDatetime'", TextView.class);
        target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
        target.mRlFirst = Utils.findRequiredViewAsType(source, R.id.rl_first, "field 'mRlFirst'", LinearLayout.class);
        target.mTvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'mTvFrom'", TextView.class);
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", BasicWebView.class);
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
        target.mSlReply = Utils.findRequiredViewAsType(source, R.id.sl_reply, "field 'mSlReply'", ScrollView.class);
        target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
        target.mVgEmptyContainer = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'", RelativeLayout.class);
        target.mTvPlus = Utils.findRequiredViewAsType(source, R.id.tv_plus, "field 'mTvPlus'", TextView.class);
        // The divider field is a plain View, so it is looked up without a cast to a subclass.
        target.mRelationDivider = Utils.findRequiredView(source, R.id.relation_divider, "field 'mRelationDivider'");
        target.mLlRelation = Utils.findRequiredViewAsType(source, R.id.ll_relation, "field 'mLlRelation'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's delayed and asynchronous callbacks see null fields; deliver,
        // showContent and showNotFound check them and return, and showLoadError skips each field
        // that is null.
        target.mSimpleHeader = null;
        target.mTvTitle = null;
        target.mTvDatetime = null;
        target.mTvAuthor = null;
        target.mRlFirst = null;
        target.mTvFrom = null;
        target.mWebview = null;
        target.mRlContent = null;
        target.mSlReply = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mTvRefresh = null;
        target.mVgEmptyContainer = null;
        target.mTvPlus = null;
        target.mRelationDivider = null;
        target.mLlRelation = null;
    }
}
