/*
 * Assigns the fragment's twelve view fields from the given root view by id, and nulls them again
 * on unbind. The constructor needs a source that already holds every listed id;
 * Utils.findRequiredViewAsType fails for a missing view and names the field in its message. unbind
 * works once, because it nulls the target reference and then refuses a second call.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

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

import com.nd.enaea.android.commons.ui.SimpleHeader;
import com.nd.enaea.android.edu.study.commune.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TestPaperFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks a binding that has already
   * been released.
   */
  private TestPaperFragment target;

  @UiThread
  public TestPaperFragment_ViewBinding(TestPaperFragment target, View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when the id cannot be found under
    // source or has the wrong type.
    target.simpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'simpleHeader'", SimpleHeader.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'mTvHead'", TextView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.homeworkLinear = Utils.findRequiredViewAsType(source, R.id.homework_linear, "field 'homeworkLinear'", LinearLayout.class);
    target.llHeadOff = Utils.findRequiredViewAsType(source, R.id.ll_head_off, "field 'llHeadOff'", LinearLayout.class);
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.mTvRequCountHead = Utils.findRequiredViewAsType(source, R.id.tv_requCount_head, "field 'mTvRequCountHead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestPaperFragment target = this.target;
    // A second unbind hits this guard, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are reset, so the binder stops referring to the
    // fragment even while the nulling below runs.
    this.target = null;

    // This resets every field the constructor set. The two lists must be kept in step whenever a
    // binding is added or removed.
    target.simpleHeader = null;
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvHead = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
    target.homeworkLinear = null;
    target.llHeadOff = null;
    target.llHead = null;
    target.mTvRequCountHead = null;
  }
}
