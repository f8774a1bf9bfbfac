/*
 * Binds ExpertReplySearchActivity's search bar, search box, recent-history views, cancel and
 * delete buttons, "not available" text and clear icon to its fields, and clears them on unbind. A
 * lookup fails at once if its ID is missing or the view has another type.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Expert;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.commons.ui.CustomEditText;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.CustomFlowLayout.FlowLayout;

public class ExpertReplySearchActivity_ViewBinding implements Unbinder {
  private ExpertReplySearchActivity target;

  /**
   * For an activity the root is the window's decor view, so IDs are searched across the whole
   * window.
   */
  @UiThread
  public ExpertReplySearchActivity_ViewBinding(ExpertReplySearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertReplySearchActivity_ViewBinding(ExpertReplySearchActivity target, View source) {
    this.target = target;

    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.ceSearch = Utils.findRequiredViewAsType(source, R.id.ce_search, "field 'ceSearch'", CustomEditText.class);
    target.llRecently = Utils.findRequiredViewAsType(source, R.id.ll_recently, "field 'llRecently'", LinearLayout.class);
    target.tvRecently = Utils.findRequiredViewAsType(source, R.id.tv_recently, "field 'tvRecently'", TextView.class);
    target.flowRecently = Utils.findRequiredViewAsType(source, R.id.flow_recently, "field 'flowRecently'", FlowLayout.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancle'", TextView.class);
    target.ivDeleteHistory = Utils.findRequiredViewAsType(source, R.id.iv_delete_history, "field 'ivDeleteHistory'", TextView.class);
    target.tvNotAvailable = Utils.findRequiredViewAsType(source, R.id.tv_not_available, "field 'tvNotAvailable'", TextView.class);
    // Uses findRequiredView without a type because the field is a plain View.
    target.mAccountDeleteView = Utils.findRequiredView(source, R.id.iv_cet_icon, "field 'mAccountDeleteView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertReplySearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind call throws at the check above.
    this.target = null;

    target.llSearch = null;
    target.ceSearch = null;
    target.llRecently = null;
    target.tvRecently = null;
    target.flowRecently = null;
    target.tvCancle = null;
    target.ivDeleteHistory = null;
    target.tvNotAvailable = null;
    target.mAccountDeleteView = null;
  }
}
