/*
 * Fills a SimpleViewHolderForNotice's six view fields by looking up each id in the row view. Each
 * lookup is required, so the row layout has to contain every id with a matching type, or binding
 * fails. unbind clears the fields and the target so the holder no longer keeps those views.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Article;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.edu.study.commune.R;

public class ArticleListInterMediary$SimpleViewHolderForNotice_ViewBinding implements Unbinder {
    private ArticleListInterMediary.SimpleViewHolderForNotice target;

    @UiThread
    public ArticleListInterMediary$SimpleViewHolderForNotice_ViewBinding(ArticleListInterMediary.SimpleViewHolderForNotice target, View source) {
        this.target = target;

        target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTittle'", TextView.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", SimpleDraweeView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // The divider is looked up as a plain View with no type cast, to match the field's
        // declared type.
        target.mLastDivider = Utils.findRequiredView(source, R.id.last_divider, "field 'mLastDivider'");
        target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRlRoot'", RelativeLayout.class);
        target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleListInterMediary.SimpleViewHolderForNotice target = this.target;
        // Clearing target first makes any later unbind call fail instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTittle = null;
        target.mIvImg = null;
        target.mTvTime = null;
        target.mLastDivider = null;
        target.mRlRoot = null;
        target.mTvSubTitle = null;
    }
}
