/*
 * Fills and clears the row views of a ClassDiscussDetailIntermediary.ViewHolder. The holder calls
 * ButterKnife.bind in its constructor, which leads to this constructor assigning each view found
 * in the row to the holder's fields. unbind nulls those fields and may run only once.
 */
package com.nd.enaea.android.edu.study.commune.view.classstudy;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.edu.study.commune.R;

public class ClassDiscussDetailIntermediary$ViewHolder_ViewBinding implements Unbinder {
  private ClassDiscussDetailIntermediary.ViewHolder target;

  @UiThread
  public ClassDiscussDetailIntermediary$ViewHolder_ViewBinding(
      ClassDiscussDetailIntermediary.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has a different class, so a
    // renamed view id must be changed here too.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUser'", SimpleDraweeView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    target.ivTextRl = Utils.findRequiredViewAsType(source, R.id.iv_text_rl, "field 'ivTextRl'", RelativeLayout.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDiscussDetailIntermediary.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeated unbind throw instead of nulling the fields again.
    this.target = null;

    target.ivUser = null;
    target.tvNickName = null;
    target.tvDate = null;
    target.tvContent = null;
    target.tvOperation = null;
    target.ivTextRl = null;
    target.tvReply = null;
    target.llContent = null;
  }
}
