/*
 * Wires DownloadIngManagerFragment's view fields to views found under a given layout root, and
 * clears them again. The constructor looks up twelve views by id and assigns each one straight
 * into a field of the fragment. unbind reverses this exactly once, so the fragment keeps no view
 * references after its layout is gone.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class DownloadIngManagerFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; after that it is null, which marks the
   * binding as spent.
   */
  private DownloadIngManagerFragment target;

  @UiThread
  public DownloadIngManagerFragment_ViewBinding(DownloadIngManagerFragment target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing under source or the view has another
    // type. The quoted field name only feeds that error message, so every id here must exist in
    // the fragment's layout.
    target.mElistDownload = Utils.findRequiredViewAsType(source, R.id.elist_download, "field 'mElistDownload'", RecyclerView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mDownloadBottomHit = Utils.findRequiredViewAsType(source, R.id.download_bottom_hit, "field 'mDownloadBottomHit'", TextView.class);
    target.mAreaOperation = Utils.findRequiredViewAsType(source, R.id.area_operation_edit, "field 'mAreaOperation'", LinearLayout.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTvAll'", TextView.class);
    target.mAreaOperationDefault = Utils.findRequiredViewAsType(source, R.id.area_operation_edit_default, "field 'mAreaOperationDefault'", LinearLayout.class);
    target.mTvDeleteDefault = Utils.findRequiredViewAsType(source, R.id.tv_delete_default, "field 'mTvDeleteDefault'", TextView.class);
    target.mTvAllDefault = Utils.findRequiredViewAsType(source, R.id.tv_all_default, "field 'mTvAllDefault'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadIngManagerFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was cleared on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the old view tree be collected while the fragment instance lives on.
    target.mElistDownload = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
    target.mDownloadBottomHit = null;
    target.mAreaOperation = null;
    target.mTvDelete = null;
    target.mTvAll = null;
    target.mAreaOperationDefault = null;
    target.mTvDeleteDefault = null;
    target.mTvAllDefault = null;
  }
}
