/*
 * Binds PersonalInfoFragment's 28 view fields by id and nulls them all on unbind. Apart from the
 * header, the photo row, the user image and the user-name text, the fields come in pairs of a row
 * container and the text view inside it. The containers are looked up as plain View with
 * findRequiredView, while the other views are cast to their class with findRequiredViewAsType. The
 * only constructor takes an explicit root view, so the fragment must pass its own inflated layout.
 * unbind can run only once.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class PersonalInfoFragment_ViewBinding implements Unbinder {
  private PersonalInfoFragment target;

  /**
   * No decor-view constructor exists here because a fragment's views live in the root it inflates;
   * source must be that root, or every lookup below throws.
   */
  @UiThread
  public PersonalInfoFragment_ViewBinding(PersonalInfoFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when its id is missing from source; for typed
    // lookups a view of another class also throws.
    target.simpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'simpleHeader'", SimpleHeaders.class);
    target.mRlPhoto = Utils.findRequiredViewAsType(source, R.id.rl_photo, "field 'mRlPhoto'", RelativeLayout.class);
    // The user picture is a Fresco SimpleDraweeView, so the layout must declare that class for
    // this cast to succeed.
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", SimpleDraweeView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    // Row containers such as this one are bound as plain View, so only their presence is checked,
    // not their class; the fragment can still show or hide them.
    target.nameView = Utils.findRequiredView(source, R.id.ll_screen_name, "field 'nameView'");
    target.mTvScreenName = Utils.findRequiredViewAsType(source, R.id.tv_screen_name, "field 'mTvScreenName'", TextView.class);
    target.phoneNumberView = Utils.findRequiredView(source, R.id.ll_phone_number, "field 'phoneNumberView'");
    target.mTvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'", TextView.class);
    target.WorkUnitView = Utils.findRequiredView(source, R.id.ll_work_unit, "field 'WorkUnitView'");
    target.mTvWorkUnit = Utils.findRequiredViewAsType(source, R.id.tv_work_unit, "field 'mTvWorkUnit'", TextView.class);
    target.unit_location_linearLayout = Utils.findRequiredView(source, R.id.unit_location_linearLayout, "field 'unit_location_linearLayout'");
    target.unit_location_textView = Utils.findRequiredViewAsType(source, R.id.unit_location_textView, "field 'unit_location_textView'", TextView.class);
    target.sexshow_view = Utils.findRequiredView(source, R.id.sexshow_view, "field 'sexshow_view'");
    target.sexshow_textView = Utils.findRequiredViewAsType(source, R.id.sexshow_textView, "field 'sexshow_textView'", TextView.class);
    target.ID_linearLayout = Utils.findRequiredView(source, R.id.ID_linearLayout, "field 'ID_linearLayout'");
    target.ID_textView = Utils.findRequiredViewAsType(source, R.id.ID_textView, "field 'ID_textView'", TextView.class);
    target.schoolLeveName_linearLayout = Utils.findRequiredView(source, R.id.schoolLeveName_linearLayout, "field 'schoolLeveName_linearLayout'");
    target.schoolLeveName_textView = Utils.findRequiredViewAsType(source, R.id.schoolLeveName_textView, "field 'schoolLeveName_textView'", TextView.class);
    target.str_career_linearLayout = Utils.findRequiredView(source, R.id.str_career_linearLayout, "field 'str_career_linearLayout'");
    target.str_career_textView = Utils.findRequiredViewAsType(source, R.id.str_career_textView, "field 'str_career_textView'", TextView.class);
    target.job_title_linearLayout = Utils.findRequiredView(source, R.id.job_title_linearLayout, "field 'job_title_linearLayout'");
    target.job_title_textView = Utils.findRequiredViewAsType(source, R.id.job_title_textView, "field 'job_title_textView'", TextView.class);
    target.post_linearLayout = Utils.findRequiredView(source, R.id.post_linearLayout, "field 'post_linearLayout'");
    target.post_textView = Utils.findRequiredViewAsType(source, R.id.post_textView, "field 'post_textView'", TextView.class);
    target.department_linearLayout = Utils.findRequiredView(source, R.id.department_linearLayout, "field 'department_linearLayout'");
    target.department_textView = Utils.findRequiredViewAsType(source, R.id.department_textView, "field 'department_textView'", TextView.class);
    target.email_linearLayout = Utils.findRequiredView(source, R.id.email_linearLayout, "field 'email_linearLayout'");
    // The email row's text field is named e_mail_textView while its container is
    // email_linearLayout; both names must match the fragment's fields exactly.
    target.e_mail_textView = Utils.findRequiredViewAsType(source, R.id.e_mail_textView, "field 'e_mail_textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoFragment target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all 28 fields releases the fragment's view references; fragment code that runs after
    // unbind must not use them.
    target.simpleHeader = null;
    target.mRlPhoto = null;
    target.mIvUser = null;
    target.mTvUserName = null;
    target.nameView = null;
    target.mTvScreenName = null;
    target.phoneNumberView = null;
    target.mTvPhoneNumber = null;
    target.WorkUnitView = null;
    target.mTvWorkUnit = null;
    target.unit_location_linearLayout = null;
    target.unit_location_textView = null;
    target.sexshow_view = null;
    target.sexshow_textView = null;
    target.ID_linearLayout = null;
    target.ID_textView = null;
    target.schoolLeveName_linearLayout = null;
    target.schoolLeveName_textView = null;
    target.str_career_linearLayout = null;
    target.str_career_textView = null;
    target.job_title_linearLayout = null;
    target.job_title_textView = null;
    target.post_linearLayout = null;
    target.post_textView = null;
    target.department_linearLayout = null;
    target.department_textView = null;
    target.email_linearLayout = null;
    target.e_mail_textView = null;
  }
}
