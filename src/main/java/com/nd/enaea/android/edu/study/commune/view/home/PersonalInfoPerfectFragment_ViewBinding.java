/*
 * Binds nine views of PersonalInfoPerfectFragment by id and nulls them on unbind. Along with the
 * header, a tip image and its container, the fields cover an empty-state group of container,
 * progress bar, text, refresh and add texts, plus the RecyclerView that holds the list. There is
 * only a two-argument constructor, so the fragment supplies its inflated root as source. As in the
 * other bindings, unbind clears target first and throws when called again.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class PersonalInfoPerfectFragment_ViewBinding implements Unbinder {
  private PersonalInfoPerfectFragment target;

  /**
   * Lookups search only inside source, so every id below must belong to the fragment's inflated
   * layout.
   */
  @UiThread
  public PersonalInfoPerfectFragment_ViewBinding(PersonalInfoPerfectFragment target, View source) {
    this.target = target;

    target.simpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'simpleHeader'", SimpleHeaders.class);
    target.tipid = Utils.findRequiredViewAsType(source, R.id.tipid, "field 'tipid'", ImageView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", RelativeLayout.class);
    // The empty-state container, loader, message and refresh text are bound individually, so the
    // fragment can toggle each while the list is loading or empty.
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    // The list view is found by the id rv_personal_info_perfect and cast to the AndroidX
    // RecyclerView, so the layout must use that class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_personal_info_perfect, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoPerfectFragment target = this.target;
    // This check makes unbind work only once per binding; the second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.simpleHeader = null;
    target.tipid = null;
    target.llTips = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
    target.mTvAdd = null;
    target.recyclerView = null;
  }
}
