/*
 * Wires the views of ScantronItemActivity to its fields, and nulls them on unbind. The
 * one-argument constructor searches the activity's whole window, while the two-argument one
 * accepts any root view. All fourteen lookups are required. Several fields are bound to ids whose
 * names differ from the field name, so edit the layout by id, not by field.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class ScantronItemActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. It is set to null by unbind so a repeated unbind is detected.
   */
  private ScantronItemActivity target;

  @UiThread
  public ScantronItemActivity_ViewBinding(ScantronItemActivity target) {
    // Uses the decor view as the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScantronItemActivity_ViewBinding(ScantronItemActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // view has another type.
    target.tvSubmitResult = Utils.findRequiredViewAsType(source, R.id.tv_submit_result, "field 'tvSubmitResult'", TextView.class);
    // The field tvUnreviewed is bound to the id tv_and. Search by the id, not the field name, when
    // editing the layout.
    target.tvUnreviewed = Utils.findRequiredViewAsType(source, R.id.tv_and, "field 'tvUnreviewed'", TextView.class);
    // tvExamTime is bound to the id exam_time, not to an id matching the field name.
    target.tvExamTime = Utils.findRequiredViewAsType(source, R.id.exam_time, "field 'tvExamTime'", TextView.class);
    target.scantronTime = Utils.findRequiredViewAsType(source, R.id.scantron_time, "field 'scantronTime'", TextView.class);
    target.examSubmissionMethod = Utils.findRequiredViewAsType(source, R.id.exam_submission_method, "field 'examSubmissionMethod'", TextView.class);
    target.scantronFraction = Utils.findRequiredViewAsType(source, R.id.scantron_fraction, "field 'scantronFraction'", TextView.class);
    target.scantron_comment_text = Utils.findRequiredViewAsType(source, R.id.scantron_comment_text, "field 'scantron_comment_text'", TextView.class);
    target.scantron_listview = Utils.findRequiredViewAsType(source, R.id.scantron_listview, "field 'scantron_listview'", ListView.class);
    target.scantron_comment = Utils.findRequiredViewAsType(source, R.id.scantron_comment, "field 'scantron_comment'", LinearLayout.class);
    target.ll_bonnom_x = Utils.findRequiredViewAsType(source, R.id.ll_bonnom_x, "field 'll_bonnom_x'", LinearLayout.class);
    // The only image view in this binding.
    target.img_qualified = Utils.findRequiredViewAsType(source, R.id.img_qualified, "field 'img_qualified'", ImageView.class);
    // The id exam_ll is also bound by the exam screen's binding. Each binding searches only its
    // own root view, so the shared id does not clash.
    target.examLl = Utils.findRequiredViewAsType(source, R.id.exam_ll, "field 'examLl'", LinearLayout.class);
    // scantronFraction1 is a separate view from scantronFraction, with its own id.
    target.scantronFraction1 = Utils.findRequiredViewAsType(source, R.id.scantron_fraction1, "field 'scantronFraction1'", TextView.class);
    target.scantronLinearlayout = Utils.findRequiredViewAsType(source, R.id.scantron_linearlayout, "field 'scantronLinearlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScantronItemActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fourteen fields bound in the constructor, so the activity drops its view
    // references.
    target.tvSubmitResult = null;
    target.tvUnreviewed = null;
    target.tvExamTime = null;
    target.scantronTime = null;
    target.examSubmissionMethod = null;
    target.scantronFraction = null;
    target.scantron_comment_text = null;
    target.scantron_listview = null;
    target.scantron_comment = null;
    target.ll_bonnom_x = null;
    target.img_qualified = null;
    target.examLl = null;
    target.scantronFraction1 = null;
    target.scantronLinearlayout = null;
  }
}
