/*
 * Binds HomeWorkWriteFragment's view fields. The constructor finds each id in the fragment's root
 * view and assigns it, covering the upload area, the editor, the empty-state and loader views, and
 * the header. unbind nulls those fields so the fragment stops holding its views. A binding can be
 * unbound only once.
 */
package com.nd.enaea.android.edu.study.commune.view.homework;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class HomeWorkWriteFragment_ViewBinding implements Unbinder {
  private HomeWorkWriteFragment target;

  /**
   * Each lookup is required, so a missing id or a view of the wrong type fails here rather than
   * leaving a null field for the fragment to hit later.
   */
  @UiThread
  public HomeWorkWriteFragment_ViewBinding(HomeWorkWriteFragment target, View source) {
    this.target = target;

    // editTextLayout is looked up as a plain View with no type cast, unlike the other fields.
    target.editTextLayout = Utils.findRequiredView(source, R.id.editTextLayout, "field 'editTextLayout'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // Field names and ids differ here and below; for example, uploader_content_layout comes from
    // uploader_content_view, so match by id when editing the layout.
    target.uploader_content_layout = Utils.findRequiredViewAsType(source, R.id.uploader_content_view, "field 'uploader_content_layout'", LinearLayout.class);
    target.ll_annex = Utils.findRequiredViewAsType(source, R.id.ll_annex, "field 'll_annex'", LinearLayout.class);
    target.upLoad_file_button = Utils.findRequiredViewAsType(source, R.id.uploader_file_button, "field 'upLoad_file_button'", Button.class);
    target.uploadLayout = Utils.findRequiredViewAsType(source, R.id.uploadlayout, "field 'uploadLayout'", LinearLayout.class);
    target.main_layoutView = Utils.findRequiredViewAsType(source, R.id.main_content_view_layout, "field 'main_layoutView'", LinearLayout.class);
    target.homeWorkEdit = Utils.findRequiredViewAsType(source, R.id.home_work_edit, "field 'homeWorkEdit'", EditText.class);
    target.mRlEmpty = Utils.findRequiredViewAsType(source, R.id.vg_empty_container, "field 'mRlEmpty'", RelativeLayout.class);
    target.mPbEmptyLoader = Utils.findRequiredViewAsType(source, R.id.pb_empty_loader, "field 'mPbEmptyLoader'", ProgressBar.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'mTvRefresh'", TextView.class);
    target.mTvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'mTvLength'", TextView.class);
    target.simpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'simpleHeader'", SimpleHeaders.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking the target and clearing the field up front makes a repeat call fail on the null
    // check.
    HomeWorkWriteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields nulled here mirror those assigned in the constructor; keep both lists in step.
    target.editTextLayout = null;
    target.scrollView = null;
    target.uploader_content_layout = null;
    target.ll_annex = null;
    target.upLoad_file_button = null;
    target.uploadLayout = null;
    target.main_layoutView = null;
    target.homeWorkEdit = null;
    target.mRlEmpty = null;
    target.mPbEmptyLoader = null;
    target.mTvEmpty = null;
    target.mTvRefresh = null;
    target.mTvLength = null;
    target.simpleHeader = null;
  }
}
