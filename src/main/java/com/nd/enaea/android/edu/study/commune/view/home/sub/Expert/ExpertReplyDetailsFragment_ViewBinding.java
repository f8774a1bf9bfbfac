/*
 * Finds ten views of the expert reply details screen inside a root view and stores them in fields
 * of ExpertReplyDetailsFragment, then sets those fields to null on unbind. The lookups run once,
 * in the constructor, on the UI thread. unbind may be called only once and leaves the fragment
 * with no view references.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

import android.view.View;
import android.widget.ImageView;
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
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExpertReplyDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards, which unbind checks.
   */
  private ExpertReplyDetailsFragment target;

  @UiThread
  public ExpertReplyDetailsFragment_ViewBinding(ExpertReplyDetailsFragment target, View source) {
    this.target = target;

    // Any id missing from source, or bound to a view of another class, throws here with the
    // field's name. The layout must therefore provide all ten views with these types.
    target.mSimpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mSimpleHeader'", SimpleHeaders.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    // The layout must use SmartRefreshLayout for this id, since the cast is to that class.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mVgEmptyContainer = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mVgEmptyContainer'", RelativeLayout.class);
    target.imgExpertReplyIsWorks = Utils.findRequiredViewAsType(source, R.id.img_expert_reply_is_works, "field 'imgExpertReplyIsWorks'", ImageView.class);
    target.tvExpertReplyIsWorks = Utils.findRequiredViewAsType(source, R.id.tv_expert_reply_is_works, "field 'tvExpertReplyIsWorks'", TextView.class);
    target.expertReplyIsWorks = Utils.findRequiredViewAsType(source, R.id.expert_reply_is_works, "field 'expertReplyIsWorks'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertReplyDetailsFragment target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so code running after unbind must check
    // them before use.
    target.mSimpleHeader = null;
    target.mRvList = null;
    target.swipeRefresh = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
    target.mVgEmptyContainer = null;
    target.imgExpertReplyIsWorks = null;
    target.tvExpertReplyIsWorks = null;
    target.expertReplyIsWorks = null;
  }
}
