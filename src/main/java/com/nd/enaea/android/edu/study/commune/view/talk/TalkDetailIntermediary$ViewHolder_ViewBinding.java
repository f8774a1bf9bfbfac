/*
 * Binds the eight views of one comment row into a TalkDetailIntermediary.ViewHolder and clears
 * them on unbind, in the same way as the fragment binding but for a single list item. The holder
 * constructor calls ButterKnife.bind, which reaches this binding, so every holder has its fields
 * filled before onBindInnerViewHolder touches them.
 */
package com.nd.enaea.android.edu.study.commune.view.talk;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.edu.study.commune.R;

public class TalkDetailIntermediary$ViewHolder_ViewBinding implements Unbinder {
  private TalkDetailIntermediary.ViewHolder target;

  @UiThread
  public TalkDetailIntermediary$ViewHolder_ViewBinding(TalkDetailIntermediary.ViewHolder target,
      View source) {
    this.target = target;

    // Ids are resolved inside the row view rather than the whole screen, so each holder gets its
    // own row's views; a missing id throws.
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
    TalkDetailIntermediary.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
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
