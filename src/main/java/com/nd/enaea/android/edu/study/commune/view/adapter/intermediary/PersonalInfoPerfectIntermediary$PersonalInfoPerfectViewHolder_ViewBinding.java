/*
 * Binds the seven view fields of a PersonalInfoPerfectIntermediary.PersonalInfoPerfectViewHolder
 * to views under a source view and later clears them. The constructor stores the holder and fills
 * every field by resource id. unbind() nulls the same fields and can succeed only once.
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

import com.nd.enaea.android.commons.ui.XEditText;
import com.nd.enaea.android.edu.study.commune.R;

public class PersonalInfoPerfectIntermediary$PersonalInfoPerfectViewHolder_ViewBinding implements Unbinder {
  private PersonalInfoPerfectIntermediary.PersonalInfoPerfectViewHolder target;

  @UiThread
  public PersonalInfoPerfectIntermediary$PersonalInfoPerfectViewHolder_ViewBinding(
      PersonalInfoPerfectIntermediary.PersonalInfoPerfectViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class ends in an exception naming the quoted field. The
    // two image fields use the ids img1_personal and img2_personal, not their field names.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.et_personal = Utils.findRequiredViewAsType(source, R.id.et_personal, "field 'et_personal'", XEditText.class);
    target.tv_personal = Utils.findRequiredViewAsType(source, R.id.tv_personal, "field 'tv_personal'", TextView.class);
    target.mIvImage1 = Utils.findRequiredViewAsType(source, R.id.img1_personal, "field 'mIvImage1'", ImageView.class);
    target.mIvImage2 = Utils.findRequiredViewAsType(source, R.id.img2_personal, "field 'mIvImage2'", ImageView.class);
    target.ll_personal_xe = Utils.findRequiredViewAsType(source, R.id.ll_personal_xe, "field 'll_personal_xe'", LinearLayout.class);
    target.ll_personal_tv = Utils.findRequiredViewAsType(source, R.id.ll_personal_tv, "field 'll_personal_tv'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoPerfectIntermediary.PersonalInfoPerfectViewHolder target = this.target;
    // target doubles as the bound flag: it is cleared before the fields, and a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.et_personal = null;
    target.tv_personal = null;
    target.mIvImage1 = null;
    target.mIvImage2 = null;
    target.ll_personal_xe = null;
    target.ll_personal_tv = null;
  }
}
