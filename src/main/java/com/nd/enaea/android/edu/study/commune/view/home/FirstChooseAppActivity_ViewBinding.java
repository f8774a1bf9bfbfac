/*
 * Fills FirstChooseAppActivity's six annotated view fields, the header and the five choice tags,
 * by looking up each id under a root view. unbind sets all six back to null. The one-argument
 * constructor uses the activity window's decor view as that root.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.widget.FirstPageChangeTag;

public class FirstChooseAppActivity_ViewBinding implements Unbinder {
  private FirstChooseAppActivity target;

  @UiThread
  public FirstChooseAppActivity_ViewBinding(FirstChooseAppActivity target) {
    // The decor view is the window's top-level view, so every view in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstChooseAppActivity_ViewBinding(FirstChooseAppActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type. A layout missing any of the six views therefore fails here rather than later in
    // setupViews.
    target.mFrgHeader = Utils.findRequiredViewAsType(source, R.id.frg_headers, "field 'mFrgHeader'", SimpleHeaders.class);
    target.educationalCadresLayout = Utils.findRequiredViewAsType(source, R.id.educationalcadres_id, "field 'educationalCadresLayout'", FirstPageChangeTag.class);
    target.collage_partyLayout = Utils.findRequiredViewAsType(source, R.id.collage_party, "field 'collage_partyLayout'", FirstPageChangeTag.class);
    target.pupil_schoolLayout = Utils.findRequiredViewAsType(source, R.id.pupil_school, "field 'pupil_schoolLayout'", FirstPageChangeTag.class);
    target.politicsLayout = Utils.findRequiredViewAsType(source, R.id.politics, "field 'politicsLayout'", FirstPageChangeTag.class);
    target.instructorLayout = Utils.findRequiredViewAsType(source, R.id.instructor, "field 'instructorLayout'", FirstPageChangeTag.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstChooseAppActivity target = this.target;
    // target is set to null after this check, so unbinding twice throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrgHeader = null;
    target.educationalCadresLayout = null;
    target.collage_partyLayout = null;
    target.pupil_schoolLayout = null;
    target.politicsLayout = null;
    target.instructorLayout = null;
  }
}
