/*
 * Connects the views of a fragment's layout to that fragment's fields by resource id, and lets
 * them be released again. The constructor looks up each required view in the given root and
 * assigns it to the fragment. unbind() clears those same fields and can succeed only once per
 * binding.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.nd.enaea.android.commons.ui.SimpleHeader;
import com.nd.enaea.android.edu.study.commune.R;

public class HomeWorkFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment between construction and unbind(); null afterwards, and that null is how
     * a repeated unbind() is detected.
     */
    private HomeWorkFragment target;

    @UiThread
    public HomeWorkFragment_ViewBinding(HomeWorkFragment target, View source) {
        this.target = target;

        // Each lookup searches the given root view; a missing id or a view of the wrong class
        // makes the lookup fail here instead of leaving a null field for later code.
        target.simpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'simpleHeader'", SimpleHeader.class);
        target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
        target.mXtContent = Utils.findRequiredViewAsType(source, R.id.xt_content, "field 'mXtContent'", XTabLayout.class);
        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", ViewPager.class);
        target.tvHead0 = Utils.findRequiredViewAsType(source, R.id.tv_head0, "field 'tvHead0'", TextView.class);
        target.tvHead1 = Utils.findRequiredViewAsType(source, R.id.tv_head1, "field 'tvHead1'", TextView.class);
        target.tvHead2 = Utils.findRequiredViewAsType(source, R.id.tv_head2, "field 'tvHead2'", TextView.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        HomeWorkFragment target = this.target;
        // A second call fails loudly rather than silently nulling fields of a fragment that may
        // already be bound again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so the binding is marked as used
        // even if a later step fails.
        this.target = null;

        target.simpleHeader = null;
        target.mTvHead = null;
        target.mXtContent = null;
        target.mVpContent = null;
        target.tvHead0 = null;
        target.tvHead1 = null;
        target.tvHead2 = null;
        target.rlHead = null;
    }
}
