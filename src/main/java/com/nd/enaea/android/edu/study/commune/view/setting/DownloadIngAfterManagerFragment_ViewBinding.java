/*
 * Binds ten views from an inflated layout into fields of a DownloadIngAfterManagerFragment and
 * later clears them. The constructor looks each view up by id under the given root, checks its
 * type and stores it in the matching fragment field. unbind nulls those fields and the stored
 * fragment, so it can succeed only once for each binding.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class DownloadIngAfterManagerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private DownloadIngAfterManagerFragment fragment;

  @UiThread
  public DownloadIngAfterManagerFragment_ViewBinding(DownloadIngAfterManagerFragment fragment,
      View source) {
    this.fragment = fragment;
    // findRequiredViewAsType fails with an exception if the id is absent under source or the view
    // is not of the given class; the quoted field name is used in that error message.
    fragment.mElistDownload = Utils.findRequiredViewAsType(source, R.id.elist_download, "field 'mElistDownload'", ExpandableListView.class);
    fragment.mTvEmptySubtitle = Utils.findRequiredViewAsType(source, R.id.tv_empty_subtitle, "field 'mTvEmptySubtitle'", TextView.class);
    fragment.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    fragment.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'mRlEmpty'", RelativeLayout.class);
    fragment.mLlEmptyLoader = Utils.findRequiredViewAsType(source, R.id.ll_empty_loader, "field 'mLlEmptyLoader'", LinearLayout.class);
    fragment.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", RelativeLayout.class);
    fragment.mDownloadBottomHit = Utils.findRequiredViewAsType(source, R.id.download_bottom_hit, "field 'mDownloadBottomHit'", TextView.class);
    fragment.mAreaOperation = Utils.findRequiredViewAsType(source, R.id.area_operation_edit, "field 'mAreaOperation'", LinearLayout.class);
    fragment.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    fragment.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTvAll'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadIngAfterManagerFragment fragment = this.fragment;
    // A second unbind call lands here because the field below was already set to null.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    // Dropping each reference lets the old view hierarchy be released even while the fragment
    // object lives on.
    fragment.mElistDownload = null;
    fragment.mTvEmptySubtitle = null;
    fragment.mTvEmpty = null;
    fragment.mRlEmpty = null;
    fragment.mLlEmptyLoader = null;
    fragment.mEmpty = null;
    fragment.mDownloadBottomHit = null;
    fragment.mAreaOperation = null;
    fragment.mTvDelete = null;
    fragment.mTvAll = null;
  }
}
