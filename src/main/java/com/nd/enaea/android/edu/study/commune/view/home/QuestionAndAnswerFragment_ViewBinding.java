/*
 * Connects the fragment's bound fields to views in the inflated layout and clears them again. The
 * constructor looks up each view by id in source and casts it to the field's type, throwing an
 * exception that names the field if a view is missing or of another type. unbind() drops the
 * target reference and sets every field to null, which is what the fragment's null checks on views
 * detect after unbinding. A second unbind call throws because the target is already gone.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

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
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QuestionAndAnswerFragment_ViewBinding implements Unbinder {
    private QuestionAndAnswerFragment target;
    @UiThread
    public QuestionAndAnswerFragment_ViewBinding(QuestionAndAnswerFragment target, View source) {
        // Kept so unbind can reach the same fragment later.
        this.target = target;

        target.simpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'simpleHeader'", SimpleHeaders.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'swipeRefresh'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);

        target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
        target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'",
                ProgressBar.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);

        target.rlReply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rlReply'", LinearLayout.class);
        target.mEtReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'mEtReply'", TextView.class);

        target.etSend =Utils.findRequiredViewAsType(source, R.id.et_send, "field 'etSend'", TextView.class);
        target.pbSending = Utils.findRequiredViewAsType(source, R.id.pb_sending, "field 'pbSending'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionAndAnswerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields makes the guard above trip on any later call.
        this.target = null;
        target.simpleHeader = null;
        target.swipeRefresh = null;
        target.recyclerView = null;

        target.mRlEmpty = null;
        target.mPbEmptyLoader = null;
        target.mTvEmpty = null;
        target.mTvRefresh = null;

        target.rlReply = null;
        target.mEtReply = null;

        target.etSend = null;
        target.pbSending = null;
    }
}
