/*
 * Connects ClassDiscussDetailFragment's view fields to views in its inflated layout and later
 * releases them. The constructor looks up each id in the source view and assigns the result
 * straight into the fragment's package-visible fields, so those fields must keep these names and
 * types. unbind clears the same fields and may run only once.
 */
package com.nd.enaea.android.edu.study.commune.view.classstudy;

import android.view.View;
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

public class ClassDiscussDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private ClassDiscussDetailFragment target;

  @UiThread
  public ClassDiscussDetailFragment_ViewBinding(ClassDiscussDetailFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from the layout or the view is not
    // of the given class, and the quoted field text is used in that error message.
    target.simpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'simpleHeader'", SimpleHeaders.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'recyclerView'", RecyclerView.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'etReply'", TextView.class);
    target.etSend = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'etSend'", TextView.class);
    target.pbSending = Utils.findRequiredViewAsType(source, R.id.pb_sending, "field 'pbSending'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDiscussDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind hits the check above.
    this.target = null;

    target.simpleHeader = null;
    target.swipeRefresh = null;
    target.recyclerView = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
    target.etReply = null;
    target.etSend = null;
    target.pbSending = null;
  }
}
