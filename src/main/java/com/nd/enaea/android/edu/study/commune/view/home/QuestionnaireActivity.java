/*
 * Shows a web questionnaire whose address arrives as the questionnaireUrl intent extra, inside a
 * WebView with a back-button header and a progress bar. initWebView configures the WebView and
 * installs clients whose callbacks close the screen in two cases. The first is a finished page on
 * the study.example login address. The second is a navigation to a /circleIndexRedirect.do link,
 * which requestRemoteUrl first fetches in the background. The loadError flag is shared between the
 * error callbacks and onPageFinished, so a page that failed to load does not trigger the login
 * check.
 */
package com.nd.enaea.android.edu.study.commune.view.home;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import org.apache.http.Header;

/**
 * 问卷调查
 */

public class QuestionnaireActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.questionnaireWebView)
    WebView webView;
    @BindView(R.id.simple_header)
    SimpleHeaders mSimpleHeader;
    @BindView(R.id.html5_currency_progressbar_id)
    ProgressBar progressBar;

    /**
     * Set by either onReceivedError variant and cleared by the next onPageFinished, so it
     * suppresses the login check only for the one load that failed.
     */
    private boolean loadError = false;
    @Override
    protected void initContent(Bundle savedInstanceState) {
        initHeader();
        initWebView();
    }

    private void initHeader() {
        mSimpleHeader.setCenterText(getString(R.string.learning_questionnaire));
        mSimpleHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
    }

    private void initWebView() {
        // Expects a non-null extra, since startsWith is called on it below whenever the WebView is
        // bound.
        String questionnaireUrl=getIntent().getStringExtra("questionnaireUrl");
        if(webView!=null){
            // Local file access is turned off in all three forms, while DOM storage stays on for
            // the questionnaire pages.
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setDomStorageEnabled(true);

            if (questionnaireUrl.startsWith("file://")) {
                webView.getSettings().setJavaScriptEnabled(false);
            }else {
                webView.getSettings().setJavaScriptEnabled(true);
            }


            webView.setWebChromeClient(new WebChromeClient());
            // These named JavaScript interfaces are removed only on platforms above KitKat.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    LogUtils.logError("QuestionnaireActivity", "onPageFinished: --------------"+url);
                    // When the load that just finished reported an error, the login check is
                    // skipped and the flag is reset for the next load instead.
                    if(!loadError){
                        if(!TextUtils.isEmpty(url)){
                            Uri parseUri = Uri.parse(url);
                            String host = parseUri.getAuthority();
                            // 跳转到登录页时关闭问卷
                            if("study.example".equals(host)){
                                if(url.contains("study.example/login.do")){
                                    finish();
                                }
                            }
                        }
                    }else{
                        loadError = false;
                    }
                }
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // On newer platforms this variant also fires for subresource errors, so only
                    // main-frame errors set the flag.
                    if (request != null && request.isForMainFrame()) {
                        loadError = true;
                    }

                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.logError("QuestionnaireActivity", "shouldOverrideUrlLoading: --------------"+url);
                    // Returning true keeps the WebView from opening the link; the address is
                    // fetched in the background instead and the questionnaire is closed.
                    if (url.contains("/circleIndexRedirect.do")) {
                        requestRemoteUrl(url);
                        finish();
                        return true;
                    }
                    return false;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    // This older variant sets the flag for any failure it reports, with no
                    // main-frame check.
                    loadError = true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Below Lollipop the request goes straight to the default handling.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        String url = request.getUrl().toString();
                        LogUtils.logError("QuestionnaireActivity", "shouldOverrideUrlLoading: --------------"+url);
                        if (url.contains("/circleIndexRedirect.do")) {
                            requestRemoteUrl(url);
                            finish();
                            return true;
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });

            // Replaces the plain WebChromeClient set earlier, so this client is the one that
            // receives progress updates.
            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if(progressBar != null) {

                        // At 100 the bar is hidden, and nothing here makes it visible again for
                        // later pages.
                        if(newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setProgress(newProgress);
                        }
                    }
                }
            });
            webView.loadUrl(questionnaireUrl);
            JSHookAop.loadUrl(webView, questionnaireUrl);
        }
    }

    /**
     * Sends a GET to the intercepted address with a 20000 ms (20 second) timeout. Both outcomes
     * are only logged, and the caller finishes the activity without waiting for the response.
     */
    private void requestRemoteUrl(String url) {
        AsyncHttpClient httpClient=new AsyncHttpClient();
        httpClient.setTimeout(20000);
        httpClient.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                LogUtils.logError("remoteQuestionaireState","onSuccess: ");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                LogUtils.logError("remoteQuestionaireState","onFailure: ");
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_questionnaire;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_header_left://返回
                finish();
                break;
        }
        // Every click is reported to the tracking helper after the switch, whatever the view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
