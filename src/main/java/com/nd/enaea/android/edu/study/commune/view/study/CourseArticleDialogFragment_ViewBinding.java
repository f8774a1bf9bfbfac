/*
 * Binds the twelve views of CourseArticleDialogFragment by id when constructed, and sets the same
 * twelve fields back to null on unbind. The null checks in fillArticleHeader, showContent and
 * showPdf rely on this clearing, because network and download callbacks can run after unbinding.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.nd.enaea.android.edu.study.commune.R;

public class CourseArticleDialogFragment_ViewBinding implements Unbinder {
  private CourseArticleDialogFragment target;

  @UiThread
  public CourseArticleDialogFragment_ViewBinding(CourseArticleDialogFragment target,
      View source) {
    // Kept so that unbind can reach the same fragment. It is cleared on unbind so the binder no
    // longer refers to it.
    this.target = target;

    // Each lookup throws if its id is missing from the layout or if the view is not of the stated
    // class, so the layout must contain all twelve views.
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlGuanbi = Utils.findRequiredViewAsType(source, R.id.rl_guanbi, "field 'rlGuanbi'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvBefrom = Utils.findRequiredViewAsType(source, R.id.tv_befrom, "field 'tvBefrom'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.wbContent = Utils.findRequiredViewAsType(source, R.id.wb_content, "field 'wbContent'", WebView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.remotePdfRoot = Utils.findRequiredViewAsType(source, R.id.remote_pdf_root, "field 'remotePdfRoot'", RelativeLayout.class);
    target.pbBar = Utils.findRequiredViewAsType(source, R.id.pb_bar, "field 'pbBar'", ProgressBar.class);
    target.llArticle = Utils.findRequiredViewAsType(source, R.id.ll_article, "field 'llArticle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseArticleDialogFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHead = null;
    target.tvTitle = null;
    target.rlGuanbi = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvBefrom = null;
    target.tvContent = null;
    target.wbContent = null;
    target.pdfView = null;
    target.remotePdfRoot = null;
    target.pbBar = null;
    target.llArticle = null;
  }
}
