/*
 * Binds the activity's view fields to views found by id in the activity's decor view or in a given
 * source view, and unbind sets them all back to null. Every lookup goes through
 * findRequiredViewAsType, which fails when an id is absent or a view has another type.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.MyWebView;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class AdvertisementContentActivity_ViewBinding implements Unbinder {

    private AdvertisementContentActivity target;

    @UiThread
    public AdvertisementContentActivity_ViewBinding(AdvertisementContentActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdvertisementContentActivity_ViewBinding(AdvertisementContentActivity target, View source) {
        this.target = target;

        // Each field is assigned in this constructor, so the activity can use them once the
        // binding exists.
        target.mSimpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mSimpleHeader'", SimpleHeaders.class);
        target.mTvleft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvleft'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.advertisementWebView, "field 'webView'", MyWebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.advertisement_html5_currency_progressbar, "field 'progressBar'", ProgressBar.class);

        target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
        target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AdvertisementContentActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields drops the activity's references to its views; code using them after
        // unbind sees null.
        target.mSimpleHeader = null;
        target.mTvleft = null;
        target.webView = null;
        target.progressBar = null;

        target.mRlEmpty = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mTvRefresh = null;
    }
}
