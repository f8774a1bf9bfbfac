/*
 * Binds the header, the empty-state container with its spinner, message and refresh link, and the
 * page progress bar to fields of a SignUpHtml5Activity, and clears them again on unbind. The
 * WebView is not among them; the activity looks it up itself.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Article;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class SignUpHtml5Activity_ViewBinding implements Unbinder {
    private SignUpHtml5Activity activity;

    @UiThread
    public SignUpHtml5Activity_ViewBinding(SignUpHtml5Activity target) {
        // With only the activity given, lookups start from the window's decor view, which holds
        // the whole content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignUpHtml5Activity_ViewBinding(SignUpHtml5Activity target, View source) {
        this.activity = target;

        // Each lookup is by id and expected type; the activity's own findViewById calls later
        // reassign mHeader and progressBar from the same ids.
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mHeader'", SimpleHeaders.class);
        target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
        target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.html5_currency_progressbar_id, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignUpHtml5Activity target = this.activity;
        // Clearing activity before the fields makes a second unbind throw instead of repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mHeader = null;
        target.mRlEmpty = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mTvRefresh = null;
        target.progressBar = null;
    }
}
