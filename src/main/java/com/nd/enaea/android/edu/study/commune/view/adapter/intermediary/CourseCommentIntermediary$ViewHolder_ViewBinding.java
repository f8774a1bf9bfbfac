/*
 * ButterKnife binding for the comment row's ViewHolder. The constructor resolves eleven views from
 * the inflated row into the holder's fields, and unbind nulls them again. Each binding serves one
 * holder, and unbind works only once.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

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

public class CourseCommentIntermediary$ViewHolder_ViewBinding implements Unbinder {
  private CourseCommentIntermediary.ViewHolder target;

  @UiThread
  public CourseCommentIntermediary$ViewHolder_ViewBinding(CourseCommentIntermediary.ViewHolder target,
      View source) {
    this.target = target;

    // A lookup fails when an id is missing from the row or the view's class differs from the
    // requested one, and the error names the field.
    target.llCommentReplys = Utils.findRequiredViewAsType(source, R.id.ll_comment_replys, "field 'llCommentReplys'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", SimpleDraweeView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", RelativeLayout.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    // Fields are assigned directly by name, so renaming a holder field such as rl_delete means
    // changing this line too.
    target.rl_delete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rl_delete'", RelativeLayout.class);
    target.tvCommentReply = Utils.findRequiredViewAsType(source, R.id.tv_comment_reply, "field 'tvCommentReply'", TextView.class);
    target.tvCommentDetails = Utils.findRequiredViewAsType(source, R.id.tv_comment_details, "field 'tvCommentDetails'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCommentIntermediary.ViewHolder target = this.target;
    // Called a second time, unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the row's views from the holder once it is unbound.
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
