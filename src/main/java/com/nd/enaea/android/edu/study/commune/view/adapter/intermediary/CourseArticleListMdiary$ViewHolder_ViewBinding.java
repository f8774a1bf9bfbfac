/*
 * ButterKnife binding that fills the article ViewHolder's view fields from its inflated row and
 * later clears them. The constructor runs once per holder. unbind may run only once, since it
 * drops the target.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.edu.study.commune.R;

public class CourseArticleListMdiary$ViewHolder_ViewBinding implements Unbinder {
  private CourseArticleListMdiary.ViewHolder target;

  @UiThread
  public CourseArticleListMdiary$ViewHolder_ViewBinding(CourseArticleListMdiary.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type; the quoted field
    // name labels that error.
    target.mTvTittle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTittle'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", SimpleDraweeView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
    target.mLastDivider = Utils.findRequiredView(source, R.id.last_divider, "field 'mLastDivider'");
    // The ll_root view is cast to RelativeLayout, so the layout must declare it with that type.
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseArticleListMdiary.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTittle = null;
    target.mIvImg = null;
    target.mTvTime = null;
    target.mTvSubTitle = null;
    target.mLastDivider = null;
    target.mRlRoot = null;
  }
}
