/*
 * Fills the row holder's ten view fields from the row view by id, and nulls them on unbind. Three
 * fields (content area, time-length layout, total-score layout) are bound as plain View; the rest
 * are cast to TextView or ImageView. ButterKnife.bind in the holder's constructor reaches this
 * class, so every field is set before onBindInnerViewHolder uses it.
 */
package com.nd.enaea.android.edu.study.commune.view.testpaper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class TestPaperIntermediary$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards means the holder's views have already been released.
   */
  private TestPaperIntermediary.ViewHolder target;

  @UiThread
  public TestPaperIntermediary$ViewHolder_ViewBinding(TestPaperIntermediary.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView returns a plain View, which matches the fields declared as View, so no type
    // check is made for these three.
    target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.time_length_layout = Utils.findRequiredView(source, R.id.homework_time_length_layout, "field 'time_length_layout'");
    target.total_score_layout = Utils.findRequiredView(source, R.id.total_score_layout, "field 'total_score_layout'");
    // The typed lookups fail if the view found under the id is not of the requested class.
    target.titleNameTextView = Utils.findRequiredViewAsType(source, R.id.homework_title, "field 'titleNameTextView'", TextView.class);
    target.homework_statusTextView = Utils.findRequiredViewAsType(source, R.id.homework_status, "field 'homework_statusTextView'", TextView.class);
    target.homework_time_length_textview = Utils.findRequiredViewAsType(source, R.id.homework_time_length_textview, "field 'homework_time_length_textview'", TextView.class);
    target.total_scoreTextView = Utils.findRequiredViewAsType(source, R.id.total_score, "field 'total_scoreTextView'", TextView.class);
    target.get_scoreTextView = Utils.findRequiredViewAsType(source, R.id.get_score, "field 'get_scoreTextView'", TextView.class);
    target.renew_textView = Utils.findRequiredViewAsType(source, R.id.renew_textView, "field 'renew_textView'", TextView.class);
    target.img_item_qualified = Utils.findRequiredViewAsType(source, R.id.img_item_qualified, "field 'img_item_qualified'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestPaperIntermediary.ViewHolder target = this.target;
    // Repeating unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This nulls exactly the fields assigned in the constructor. Keep both lists matched when the
    // layout or holder changes.
    target.ll_content = null;
    target.time_length_layout = null;
    target.total_score_layout = null;
    target.titleNameTextView = null;
    target.homework_statusTextView = null;
    target.homework_time_length_textview = null;
    target.total_scoreTextView = null;
    target.get_scoreTextView = null;
    target.renew_textView = null;
    target.img_item_qualified = null;
  }
}
