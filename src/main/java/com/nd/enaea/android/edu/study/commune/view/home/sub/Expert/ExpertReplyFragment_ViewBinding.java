/*
 * Looks up the fragment's header, tab strip and pager in its root view and stores them in its
 * fields, then clears them again on unbind. findRequiredViewAsType fails at once if an ID is
 * missing or its view has another type.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class ExpertReplyFragment_ViewBinding implements Unbinder {
  private ExpertReplyFragment target;

  @UiThread
  public ExpertReplyFragment_ViewBinding(ExpertReplyFragment target, View source) {
    this.target = target;

    target.mFrgHeader = Utils.findRequiredViewAsType(source, R.id.frg_header, "field 'mFrgHeader'", SimpleHeaders.class);
    target.mTlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'mTlTab'", SegmentTabLayout.class);
    target.mMainVp = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mMainVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertReplyFragment target = this.target;
    // A second unbind throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrgHeader = null;
    target.mTlTab = null;
    target.mMainVp = null;
  }
}
