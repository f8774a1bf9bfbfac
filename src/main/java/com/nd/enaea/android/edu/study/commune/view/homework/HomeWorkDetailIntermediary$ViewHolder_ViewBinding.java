/*
 * Looks up each view of one comment row by id in the given source view and stores it in the
 * matching field of HomeWorkDetailIntermediary.ViewHolder, then clears those fields again in
 * unbind. The holder stays in target only until the first unbind, so a second unbind throws.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.edu.study.commune.R;

public class HomeWorkDetailIntermediary$ViewHolder_ViewBinding implements Unbinder {
    private HomeWorkDetailIntermediary.ViewHolder target;

    @UiThread
    public HomeWorkDetailIntermediary$ViewHolder_ViewBinding(HomeWorkDetailIntermediary.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an IllegalStateException if the id is missing from the row
        // layout or the view has the wrong type. The quoted field text only names the field in
        // that error message.
        target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUser'", SimpleDraweeView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
        target.tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tvOperation'", TextView.class);
        target.ivTextRl = Utils.findRequiredViewAsType(source, R.id.iv_text_rl, "field 'ivTextRl'", RelativeLayout.class);
        target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeWorkDetailIntermediary.ViewHolder target = this.target;
        // target was set to null by the first unbind, so a repeated call fails here instead of
        // clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so a failure part way through
        // still counts as unbound.
        this.target = null;

        target.ivUser = null;
        target.tvNickName = null;
        target.tvDate = null;
        target.tvContent = null;
        target.llContent = null;
        target.tvOperation = null;
        target.ivTextRl = null;
        target.tvReply = null;
    }
}
