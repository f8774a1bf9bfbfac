/*
 * Binds TalkFragment's view fields to views found by id in the inflated layout, and clears them
 * again. The constructor looks up each required view and casts it to the field's type. unbind
 * nulls the same fields and the stored fragment reference, so calling unbind twice throws
 * IllegalStateException.
 */
package com.nd.enaea.android.edu.study.commune.view.talk;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.nd.enaea.android.edu.study.commune.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TalkFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as cleared.
   */
  private TalkFragment fragment;

  @UiThread
  public TalkFragment_ViewBinding(TalkFragment fragment, View source) {
    this.fragment = fragment;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and uses the
    // quoted field name in that message.
    fragment.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'swipeRefresh'", SmartRefreshLayout.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
    fragment.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    fragment.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    fragment.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    fragment.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    fragment.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    fragment.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    fragment.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    fragment.tv_head = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tv_head'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalkFragment fragment = this.fragment;
    // Guards against a second unbind, since the reference is cleared below.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Nulling these is what the fragment's null checks detect, such as those in the delayed
    // runnable of onLoadComplete.
    fragment.swipeRefresh = null;
    fragment.recyclerView = null;
    fragment.mRlEmpty = null;
    fragment.mPbEmptyLoader = null;
    fragment.mTvEmpty = null;
    fragment.mTvRefresh = null;
    fragment.toolbar = null;
    fragment.app_bar = null;
    fragment.tv_title = null;
    fragment.tv_head = null;
  }
}
