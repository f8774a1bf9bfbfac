/*
 * Fills each view field of a CourseStudyIntermediary.ViewHolder from its row view by resource id,
 * then clears those fields again on unbind. The constructor looks up each of the ten views, from
 * vgCourseRes to ckbox, in source and casts it to the field's declared type. unbind then detaches
 * the binding from its holder, so a binding can be unbound only once.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.intermediary;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.widget.DownloadProgressBar;

public class CourseStudyIntermediary$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value afterwards marks the binding as cleared.
   */
  private CourseStudyIntermediary.ViewHolder target;

  @UiThread
  public CourseStudyIntermediary$ViewHolder_ViewBinding(CourseStudyIntermediary.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a view missing from the row layout, or of another type, makes the
    // call throw with the quoted field name in its message. The inflated row layout must therefore
    // keep every id listed here.
    target.vgCourseRes = Utils.findRequiredViewAsType(source, R.id.vg_course_res, "field 'vgCourseRes'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_catalog_title, "field 'tvTitle'", TextView.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_catalog_progress, "field 'ivProgress'", TextView.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_catalog_cost, "field 'tvLength'", TextView.class);
    target.pbDownload = Utils.findRequiredViewAsType(source, R.id.rspb_catalog_resource_progress, "field 'pbDownload'", DownloadProgressBar.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_catalog_resource_download, "field 'tvDownload'", TextView.class);
    target.tvSchedule = Utils.findRequiredViewAsType(source, R.id.tv_catalog_schedule, "field 'tvSchedule'", TextView.class);
    target.tvDownloads = Utils.findRequiredViewAsType(source, R.id.tv_catalog_download, "field 'tvDownloads'", TextView.class);
    target.tvTranscoding = Utils.findRequiredViewAsType(source, R.id.tv_transcoding, "field 'tvTranscoding'", TextView.class);
    target.ckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'ckbox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseStudyIntermediary.ViewHolder target = this.target;
    // A second unbind fails here rather than silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so that any later call hits the check above.
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.vgCourseRes = null;
    target.tvTitle = null;
    target.ivProgress = null;
    target.tvLength = null;
    target.pbDownload = null;
    target.tvDownload = null;
    target.tvSchedule = null;
    target.tvDownloads = null;
    target.tvTranscoding = null;
    target.ckbox = null;
  }
}
