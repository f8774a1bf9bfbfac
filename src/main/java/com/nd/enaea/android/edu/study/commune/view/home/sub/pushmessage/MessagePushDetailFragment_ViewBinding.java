/*
 * Binds the ten view fields of MessagePushDetailFragment to views under the given source view, and
 * nulls them again in unbind. Each lookup is by resource id with a type check. unbind drops its
 * reference to the fragment first, so a second call throws.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.pushmessage;

import android.view.View;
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

public class MessagePushDetailFragment_ViewBinding implements Unbinder {
    private MessagePushDetailFragment target;

    @UiThread
    public MessagePushDetailFragment_ViewBinding(MessagePushDetailFragment target, View source) {
        this.target = target;

        // The lookup fails, naming the quoted field, if the id is absent or the view has another
        // type. Here mSimpleHeader must be a SimpleHeaders.
        target.mSimpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mSimpleHeader'", SimpleHeaders.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
        target.mSlReply = Utils.findRequiredViewAsType(source, R.id.sl_reply, "field 'mSlReply'", ScrollView.class);
        target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
        target.mVgEmptyContainer = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessagePushDetailFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding is cleared exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, the fragment's null checks in showLoadError and in the delayed
        // runnable see these fields as null.
        target.mSimpleHeader = null;
        target.mTvTitle = null;
        target.mTvTime = null;
        target.mContent = null;
        target.mRlContent = null;
        target.mSlReply = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mTvRefresh = null;
        target.mVgEmptyContainer = null;
    }
}
