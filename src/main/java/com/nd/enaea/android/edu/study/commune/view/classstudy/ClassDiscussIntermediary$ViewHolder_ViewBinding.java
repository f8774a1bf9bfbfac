/*
 * Binds the ten views of one discussion list row to the fields of a
 * ClassDiscussIntermediary.ViewHolder, and clears them again. The constructor looks up each view
 * by resource id inside the row view and casts it to the field's type. unbind() nulls every field
 * and may run only once, because a second call finds the target already cleared and throws.
 */
package com.nd.enaea.android.edu.study.commune.view.classstudy;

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

public class ClassDiscussIntermediary$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind() sets it to null, which also marks the bindings as
   * released.
   */
  private ClassDiscussIntermediary.ViewHolder target;

  @UiThread
  public ClassDiscussIntermediary$ViewHolder_ViewBinding(ClassDiscussIntermediary.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails with a message built
    // from the field name given here. So list_item_classdiscuss must contain all ten ids with
    // matching view types.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUser'", SimpleDraweeView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.rl_praiseLayout = Utils.findRequiredViewAsType(source, R.id.rl_praise, "field 'rl_praiseLayout'", RelativeLayout.class);
    target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    target.iv_text_rl = Utils.findRequiredViewAsType(source, R.id.iv_text_rl, "field 'iv_text_rl'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.rlComment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rlComment'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so any
    // repeated unbind() hits the null check and throws.
    ClassDiscussIntermediary.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.tvNickName = null;
    target.tvDate = null;
    target.rl_praiseLayout = null;
    target.tv_praise = null;
    target.iv_text_rl = null;
    target.tvContent = null;
    target.tvComment = null;
    target.rlComment = null;
    target.llContent = null;
  }
}
