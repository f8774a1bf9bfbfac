/*
 * Binds and releases the fragment's annotated views. The constructor looks up each id in the
 * source view, requiring it to exist with the expected type, and stores it in the matching field;
 * unbind clears those fields and the target. The three empty-state views are not handled here,
 * since findEmptyViews fetches them separately.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class ProjectInformationFragment_ViewBinding implements Unbinder {
  private ProjectInformationFragment target;

  @UiThread
  public ProjectInformationFragment_ViewBinding(ProjectInformationFragment target, View source) {
    this.target = target;

    // Each lookup passes a field description that goes into the error raised when the id is
    // missing or the view has another type.
    target.pftHeader = Utils.findRequiredViewAsType(source, R.id.pft_header, "field 'pftHeader'", SimpleHeaders.class);
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
    target.informationProject = Utils.findRequiredViewAsType(source, R.id.information_project, "field 'informationProject'", TextView.class);
    target.linearLayout4 = Utils.findRequiredViewAsType(source, R.id.linearLayout4, "field 'linearLayout4'", LinearLayout.class);
    target.informationClas = Utils.findRequiredViewAsType(source, R.id.information_clas, "field 'informationClas'", TextView.class);
    target.squadLeader = Utils.findRequiredViewAsType(source, R.id.squad_leader, "field 'squadLeader'", TextView.class);
    target.numberStudents = Utils.findRequiredViewAsType(source, R.id.number_students, "field 'numberStudents'", TextView.class);
    target.clasSize = Utils.findRequiredViewAsType(source, R.id.clas_size, "field 'clasSize'", TextView.class);
    target.counselingTeam = Utils.findRequiredViewAsType(source, R.id.counseling_team, "field 'counselingTeam'", TextView.class);
    target.clasIntroduction = Utils.findRequiredViewAsType(source, R.id.clas_introduction, "field 'clasIntroduction'", TextView.class);
    target.linearLayout5 = Utils.findRequiredViewAsType(source, R.id.linearLayout5, "field 'linearLayout5'", LinearLayout.class);
    target.informationTime = Utils.findRequiredViewAsType(source, R.id.information_time, "field 'informationTime'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectInformationFragment target = this.target;
    // A second unbind throws, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree; the null checks on
    // pftHeader and mTvRefresh in the fragment then see null.
    target.pftHeader = null;
    target.linearLayout3 = null;
    target.informationProject = null;
    target.linearLayout4 = null;
    target.informationClas = null;
    target.squadLeader = null;
    target.numberStudents = null;
    target.clasSize = null;
    target.counselingTeam = null;
    target.clasIntroduction = null;
    target.linearLayout5 = null;
    target.informationTime = null;
    target.mTvRefresh = null;
  }
}
