/*
 * Fills InvestigationQuestionnaireActivity's header and WebView fields from its view tree, then
 * clears them on unbind. The one-argument constructor searches the window's decor view. Each
 * findRequiredViewAsType call looks a view up by id and casts it to the given class, failing when
 * the id is absent. unbind works once only: it nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;

public class InvestigationQuestionnaireActivity_ViewBinding implements Unbinder {
  private InvestigationQuestionnaireActivity target;

  @UiThread
  public InvestigationQuestionnaireActivity_ViewBinding(InvestigationQuestionnaireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvestigationQuestionnaireActivity_ViewBinding(InvestigationQuestionnaireActivity target,
      View source) {
    this.target = target;

    target.mSimpleHeader = Utils.findRequiredViewAsType(source, R.id.simple_header, "field 'mSimpleHeader'", SimpleHeaders.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.questionnaireWebView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvestigationQuestionnaireActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSimpleHeader = null;
    target.webView = null;
  }
}
