/*
 * Binds the views of a fragment's layout to that fragment's fields and later releases them. The
 * constructor finds each view in the given root by resource id and assigns it, cast to the
 * expected class, into the target's matching field. unbind() reverses this by nulling every field,
 * and it may run only once per binding.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.edu.study.commune.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; it stays non-null until unbind() runs, and null afterwards marks
   * the bindings as cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the result to the given class; the quoted
    // text names the field in the error raised when the view is absent, so a layout lacking any of
    // these ids fails here at bind time.
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", SimpleDraweeView.class);
    target.mTvTitles = Utils.findRequiredViewAsType(source, R.id.tv_titles, "field 'mTvTitles'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mLlPersonalInfo = Utils.findRequiredViewAsType(source, R.id.ll_personal_info, "field 'mLlPersonalInfo'", LinearLayout.class);
    target.mBindCard = Utils.findRequiredViewAsType(source, R.id.tv_bind_card, "field 'mBindCard'", TextView.class);
    target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
    // This view and mTvDownRemain are looked up as ImageView despite their names, so their fields
    // must accept an ImageView.
    target.mTvNoticeRemain = Utils.findRequiredViewAsType(source, R.id.tv_notice_remain, "field 'mTvNoticeRemain'", ImageView.class);
    target.mTvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'mTvRecord'", TextView.class);
    target.mTvDownloadManager = Utils.findRequiredViewAsType(source, R.id.tv_download_manager, "field 'mTvDownloadManager'", TextView.class);
    target.mTvDownRemain = Utils.findRequiredViewAsType(source, R.id.tv_down_remain, "field 'mTvDownRemain'", ImageView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mIvConsultationRemain = Utils.findRequiredViewAsType(source, R.id.iv_consultation_remain, "field 'mIvConsultationRemain'", ImageView.class);
    target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
    target.mTvPersonalInfo = Utils.findRequiredViewAsType(source, R.id.tv_personal_info, "field 'mTvPersonalInfo'", TextView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.ivScan, "field 'ivScan'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Makes unbind one-shot: a second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's hold on the old view hierarchy; later reads of these
    // fields in the fragment see null.
    target.mIvUser = null;
    target.mTvTitles = null;
    target.mTvAccount = null;
    target.mLlPersonalInfo = null;
    target.mBindCard = null;
    target.mTvNotice = null;
    target.mTvNoticeRemain = null;
    target.mTvRecord = null;
    target.mTvDownloadManager = null;
    target.mTvDownRemain = null;
    target.mTvMessage = null;
    target.mIvConsultationRemain = null;
    target.mTvSetting = null;
    target.mTvPersonalInfo = null;
    target.ivScan = null;
  }
}
