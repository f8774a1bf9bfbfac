/*
 * Shows a questionnaire web page in a WebView and closes the screen once that page reports
 * submission. initContent sets up the header, then reads the "questionnaireUrl" intent extra,
 * configures the WebView settings and starts the load. The WebViewClient callbacks share the
 * loadFailed flag: an error sets it, and the next finished page clears it instead of being
 * checked. A finished page whose address has the authority "submitted" finishes the activity, as
 * does the header's back button.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class InvestigationQuestionnaireActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by InvestigationQuestionnaireActivity_ViewBinding from the layout, and set back to
     * null when that binding is unbound.
     */
    @BindView(R.id.simple_header)
    SimpleHeaders mSimpleHeader;
    @BindView(R.id.questionnaireWebView)
    WebView webView;
    // Set when a load error occurs so the next finished page is not treated as a submission
    private boolean loadFailed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_investigation_questionnaire;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        initHeader();
        initWebView();
    }

    private void initHeader() {
        mSimpleHeader.setCenterText(getString(R.string.learning_investigation_questionnaire));
        mSimpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    private void initWebView() {
        String url = getIntent().getStringExtra("questionnaireUrl");
        if (webView != null) {
            // All three file-access switches are turned off before any page loads, so a loaded
            // page cannot read local files through this WebView.
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setDomStorageEnabled(true);
            if (url.startsWith("file://")) {
                webView.getSettings().setJavaScriptEnabled(false);
            } else {
                webView.getSettings().setJavaScriptEnabled(true);
            }
            // The three named JavaScript interfaces are removed only on API levels above KITKAT.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }


            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (!loadFailed) {
                        // The questionnaire page navigates to a "submitted" address when done
                        if (!TextUtils.isEmpty(url) && "submitted".equals(Uri.parse(url).getAuthority())) {
                            finish();
                        }
                    } else {
                        loadFailed = false;
                    }
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // This variant also fires for subresource errors, so only main-frame errors
                    // set the flag.
                    if (request != null && request.isForMainFrame()) {
                        loadFailed = true;
                    }

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning false lets the WebView load every navigation itself, so a redirect
                    // to the submitted address still reaches onPageFinished.
                    return false;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Every certificate error cancels the request instead of proceeding, so such a
                    // page never loads.
                    handler.cancel();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // Unlike the request-based variant, this older callback sets the flag on every
                    // error it receives, without checking for the main frame.
                    loadFailed = true;
                }
            });
            WebView questionnaireView = webView;
            questionnaireView.loadUrl(url);
            JSHookAop.loadUrl(questionnaireView, url);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the header's left button closes the screen, but every click is still passed to
        // trackViewOnClick afterwards.
        if (v.getId() == R.id.tv_header_left) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
