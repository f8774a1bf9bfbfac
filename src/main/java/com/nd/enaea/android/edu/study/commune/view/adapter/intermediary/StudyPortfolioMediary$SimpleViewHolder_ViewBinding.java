/*
 * Connects the views of one portfolio summary row to its holder's fields and releases them again.
 * The constructor looks up eight views by resource id in the row and assigns them. unbind clears
 * the same fields and the holder reference, and a second call throws IllegalStateException.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;

public class StudyPortfolioMediary$SimpleViewHolder_ViewBinding implements Unbinder {
  private StudyPortfolioMediary.SimpleViewHolder target;

  @UiThread
  public StudyPortfolioMediary$SimpleViewHolder_ViewBinding(StudyPortfolioMediary.SimpleViewHolder target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not a TextView, and names the field in the message.
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvCompleteStr = Utils.findRequiredViewAsType(source, R.id.tv_complete_str, "field 'tvCompleteStr'", TextView.class);
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
    // The adapter toggles this arrow's visibility per syllabus type.
    target.mImgJump = Utils.findRequiredViewAsType(source, R.id.img_jump, "field 'mImgJump'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyPortfolioMediary.SimpleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this point the binding holds no reference to the holder.
    this.target = null;

    target.tvGroup = null;
    target.tvTotal = null;
    target.tvComplete = null;
    target.tvWeight = null;
    target.tvScore = null;
    target.tvCompleteStr = null;
    target.mLlRoot = null;
    target.mImgJump = null;
  }
}
