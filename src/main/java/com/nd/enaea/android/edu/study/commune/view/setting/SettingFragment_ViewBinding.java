/*
 * Butter Knife view binding for SettingFragment. The constructor looks up each bound id in the
 * source view and assigns it to the matching fragment field. unbind sets those fields and its own
 * target to null. It can run only once.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.widget.SwitchView;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value marks the bindings as cleared.
   */
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // A required lookup fails if the id is missing or the view is not of the given class. The
    // quoted text names the field in that error.
    target.mSimpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mSimpleHeader'", SimpleHeaders.class);
    target.mShAllowedMobile = Utils.findRequiredViewAsType(source, R.id.sh_allowed_mobile, "field 'mShAllowedMobile'", SwitchView.class);
    target.mTvCacheSize = Utils.findRequiredViewAsType(source, R.id.setting_tv_cache_size, "field 'mTvCacheSize'", TextView.class);
    target.mLlClearCache = Utils.findRequiredViewAsType(source, R.id.ll_clear_cache, "field 'mLlClearCache'", LinearLayout.class);
    // Plain View fields use the untyped lookup, so no class check is made.
    target.mLine1 = Utils.findRequiredView(source, R.id.setting_line1, "field 'mLine1'");
    target.mVChangePwd = Utils.findRequiredView(source, R.id.rl_change_pwd, "field 'mVChangePwd'");
    target.mTvChangePwd = Utils.findRequiredViewAsType(source, R.id.setting_tv_change_pwd, "field 'mTvChangePwd'", TextView.class);
    target.mTvAboutUs = Utils.findRequiredViewAsType(source, R.id.setting_tv_about_us, "field 'mTvAboutUs'", TextView.class);
    target.mTvLogout = Utils.findRequiredViewAsType(source, R.id.setting_tv_logout, "field 'mTvLogout'", TextView.class);
    target.mLineExit1 = Utils.findRequiredView(source, R.id.setting_exit_line1, "field 'mLineExit1'");
    target.mLineExit2 = Utils.findRequiredView(source, R.id.setting_exit_line2, "field 'mLineExit2'");
    target.updateVersionTextView = Utils.findRequiredViewAsType(source, R.id.setting_version_update, "field 'updateVersionTextView'", TextView.class);
    target.tvServiceAgreement = Utils.findRequiredViewAsType(source, R.id.tv_service_agreement, "field 'tvServiceAgreement'", TextView.class);
    target.tvPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    target.tvDownRemain = Utils.findRequiredViewAsType(source, R.id.tv_down_remain, "field 'tvDownRemain'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call hits the check above.
    this.target = null;

    target.mSimpleHeader = null;
    target.mShAllowedMobile = null;
    target.mTvCacheSize = null;
    target.mLlClearCache = null;
    target.mLine1 = null;
    target.mVChangePwd = null;
    target.mTvChangePwd = null;
    target.mTvAboutUs = null;
    target.mTvLogout = null;
    target.mLineExit1 = null;
    target.mLineExit2 = null;
    target.updateVersionTextView = null;
    target.tvServiceAgreement = null;
    target.tvPrivacyPolicy = null;
    target.tvDownRemain = null;
  }
}
