/*
 * Binds each view field of HomeWorkTalkIntermediary.ViewHolder to its view in the row layout. The
 * constructor looks each view up and stores it on the holder. unbind clears those fields so the
 * holder no longer references the views. Each binding instance can be unbound only once.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.edu.study.commune.R;

public class HomeWorkTalkIntermediary$ViewHolder_ViewBinding implements Unbinder {
  private HomeWorkTalkIntermediary.ViewHolder target;

  @UiThread
  public HomeWorkTalkIntermediary$ViewHolder_ViewBinding(HomeWorkTalkIntermediary.ViewHolder target,
      View source) {
    this.target = target;

    target.llCommentReplys = Utils.findRequiredViewAsType(source, R.id.ll_comment_replys, "field 'llCommentReplys'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", SimpleDraweeView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    target.tvCommentReply = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply, "field 'tvCommentReply'", TextView.class);
    target.tvCommentDetails = Utils.findRequiredViewAsType(source, R.id.tv_comment_details, "field 'tvCommentDetails'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first means a second unbind call hits the
    // check below and throws, rather than repeating the clearing.
    HomeWorkTalkIntermediary.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so any added binding needs a matching line
    // in both places.
    target.llCommentReplys = null;
    target.tvUserName = null;
    target.ivUserAvatar = null;
    target.tvDate = null;
    target.tvComment = null;
    target.rlComment = null;
    target.llComment = null;
    target.rl_delete = null;
    target.tvCommentReply = null;
    target.tvCommentDetails = null;
    target.tvReply = null;
  }
}
