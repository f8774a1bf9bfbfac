/*
 * Connects IntroduceFragment's view fields to the inflated layout: the constructor looks up each
 * id in source and assigns the typed view, and unbind clears the same fields.
 * Utils.findRequiredViewAsType gets the field description to use in its error when a view is
 * missing or has the wrong type. unbind may run once: a second call finds target null and throws
 * IllegalStateException. Once cleared, the fragment's fields are null, so its null checks on views
 * such as mTvEmpty and mPbEmptyLoader skip work in callbacks that arrive after unbinding.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class IntroduceFragment_ViewBinding implements Unbinder {
  private IntroduceFragment target;

  @UiThread
  public IntroduceFragment_ViewBinding(IntroduceFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tvTeacher, "field 'tvTeacher'", TextView.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.uploader_content_layout = Utils.findRequiredViewAsType(source, R.id.uploader_content_view_detail, "field 'uploader_content_layout'", LinearLayout.class);
    target.ll_annex = Utils.findRequiredViewAsType(source, R.id.ll_annex, "field 'll_annex'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroduceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any repeated unbind fails at the check above instead
    // of nulling fields again.
    this.target = null;

    target.tvTitle = null;
    target.tvTeacher = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
    target.mRlEmpty = null;
    target.llTop = null;
    target.tvIntroduction = null;
    target.mTvTime = null;
    target.uploader_content_layout = null;
    target.ll_annex = null;
  }
}
