/*
 * Binds the fragment's view fields to views found by id in the inflated layout, and clears them
 * again on unbind. Each lookup is required: Utils.findRequiredViewAsType fails if the view is
 * missing or of the wrong type, and the field name string is used in that error. After unbind
 * every field is null, which is what the fragment's mLlStart null checks detect.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Article;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.widget.MTextView;

public class PlusDownFragment_ViewBinding implements Unbinder {
  private PlusDownFragment target;

  /**
   * Binds every field at once when constructed, so the whole layout must contain all twelve ids.
   */
  @UiThread
  public PlusDownFragment_ViewBinding(PlusDownFragment target, View source) {
    this.target = target;

    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", SimpleDraweeView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", MTextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    target.mBtStart = Utils.findRequiredViewAsType(source, R.id.bt_start, "field 'mBtStart'", TextView.class);
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'mTvExplain'", TextView.class);
    target.mLlStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'mLlStart'", LinearLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mIvOperation = Utils.findRequiredViewAsType(source, R.id.iv_operation, "field 'mIvOperation'", ImageView.class);
    target.mRlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'mRlProgress'", RelativeLayout.class);
    target.mTvProgressSize = Utils.findRequiredViewAsType(source, R.id.tv_progress_size, "field 'mTvProgressSize'", TextView.class);
    target.mRlAllProgress = Utils.findRequiredViewAsType(source, R.id.rl_all_progress, "field 'mRlAllProgress'", RelativeLayout.class);
    target.mFrgHeader = Utils.findRequiredViewAsType(source, R.id.frg_header, "field 'mFrgHeader'", SimpleHeaders.class);
  }

  /**
   * Can run only once: the target reference is cleared first, so a second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlusDownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling the fields leaves later calls with nothing to clear.
    this.target = null;

    target.mIvImg = null;
    target.mTvTitle = null;
    target.mTvSize = null;
    target.mBtStart = null;
    target.mTvExplain = null;
    target.mLlStart = null;
    target.mProgress = null;
    target.mIvOperation = null;
    target.mRlProgress = null;
    target.mTvProgressSize = null;
    target.mRlAllProgress = null;
    target.mFrgHeader = null;
  }
}
