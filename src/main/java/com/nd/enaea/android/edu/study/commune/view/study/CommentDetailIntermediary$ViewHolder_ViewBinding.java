/*
 * Wires the eight views of one comment row into a CommentDetailIntermediary.ViewHolder and clears
 * them again. The constructor looks up each view in the row by id and stores it in the holder's
 * matching field. unbind drops the holder reference and nulls the same fields, so it may run only
 * once per binding.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.edu.study.commune.R;

public class CommentDetailIntermediary$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled in. unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    private CommentDetailIntermediary.ViewHolder target;

    @UiThread
    public CommentDetailIntermediary$ViewHolder_ViewBinding(CommentDetailIntermediary.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the given type,
        // and the quoted field name appears in that error message.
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
        CommentDetailIntermediary.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
