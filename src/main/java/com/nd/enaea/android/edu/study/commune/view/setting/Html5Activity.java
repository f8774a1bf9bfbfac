/*
 * Shows a single web page whose address and title arrive as the intent extras h5url and title. On
 * start it reads those extras, finds its views and sets the header. It then either configures and
 * loads the WebView or, with no network, shows the empty container with a warning and a refresh
 * button that reruns the same load. Load progress drives a progress bar, and the back key or
 * header back button walks back through the WebView's history before closing the screen.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubActivity;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

/**
 * 网页显示
 */
public class Html5Activity extends AbsSubActivity implements View.OnClickListener {
    private static final String TAG = Html5Activity.class.getSimpleName();
    /**
     * Not bound by ButterKnife; initViews looks it up by id, and loadWebPage skips loading while
     * it is null.
     */
    private WebView webView;

    /**
     * Both come from getStringExtra and are null when the starting intent lacks the extra.
     */
    private String url;
    private String title;

    @BindView(R.id.simple_header)
    SimpleHeaders mHeader;
    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;
    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;

    @BindView(R.id.html5_currency_progressbar_id)
    ProgressBar progressBar;


    /**
     * Settings and clients are applied on every call, including each refresh, before the URL is
     * loaded.
     */
    private void loadWebPage() {
        boolean isNetworkConnected = NetworkUtils.isNetworkConnected(this);
        if (isNetworkConnected) {
            mRlEmpty.setVisibility(View.GONE);
            if (webView != null ) {

                webView.getSettings().setJavaScriptEnabled(false);
                webView.setWebChromeClient(new WebChromeClient());
                WebSettings webSetting = webView.getSettings();
                webSetting.setAllowContentAccess(true);
                webSetting.setAppCacheEnabled(false);
                webSetting.setBuiltInZoomControls(false);
                webSetting.setUseWideViewPort(true);
                webSetting.setLoadWithOverviewMode(true);
                webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                webView.getSettings().setDomStorageEnabled(true);
                // Runs only on API levels above 19 and removes three named JavaScript interfaces
                // from the WebView.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    webView.removeJavascriptInterface("accessibility");
                    webView.removeJavascriptInterface("searchBoxJavaBridge_");
                    webView.removeJavascriptInterface("accessibilityTraversal");
                }
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Cancelling aborts the load of any page whose certificate check fails,
                        // rather than showing it.
                        handler.cancel();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // 使HTML界面中的超链接依然能在WebView内打开
                        return false;
                    }
                });
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {

                        LogUtils.logError(TAG, "onProgressChanged: " + newProgress);
                        if (progressBar != null) {
                            // At 100 the bar is hidden. Below that it tracks the reported value;
                            // for example, 40 sets its progress to 40.
                            if (newProgress == 100) {
                                progressBar.setVisibility(View.GONE);
                            } else {
                                progressBar.setProgress(newProgress);
                            }
                        }
                    }
                });

                LogUtils.logError(TAG, "initWebViewURL: ----" + url);

                webView.loadUrl(url);
                // Passes the same url to the analytics hook after the WebView has been told to
                // load it.
                JSHookAop.loadUrl(webView, url);
            }

        } else {
            // Offline: the container covers the page with the network warning and icon, hides the
            // spinner and shows the refresh button.
            mRlEmpty.setVisibility(View.VISIBLE);
            if (mTvEmpty != null) {
                mTvEmpty.setText(R.string.network_anomaly_please_check);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);
            }
            if (mPbEmptyLoader != null) {
                mPbEmptyLoader.setVisibility(View.GONE);
            }
            if (mTvRefresh != null) {
                mTvRefresh.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showLoading() {
        mTvEmpty.setText(R.string.wait_for_loading);
        mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mPbEmptyLoader.setVisibility(View.VISIBLE);
        mTvRefresh.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_html5;
    }

    private void initViews() {
        Intent intent = getIntent();
        // Must run before loadWebPage, which reads url, and before setupHeader, which reads title.
        url=intent.getStringExtra("h5url");
        title=intent.getStringExtra("title");

        mHeader = findViewById(R.id.simple_header);
        progressBar = findViewById(R.id.html5_currency_progressbar_id);
        webView =findViewById(R.id.html5_currency_webview);
        mTvRefresh.setOnClickListener(this);

    }

    private void setupHeader() {

        // Passing this as the listener routes the header's left button click into onClick.
        mHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        mHeader.setCenterText(title);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

        initViews();

        setupHeader();
        loadWebPage();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Clicks that ClickUtil rules too fast are dropped, but they are still reported to
        // tracking before returning.
        if (ClickUtil.isFastClick()) {

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_header_left:
                // A synthetic back key down makes this button behave like the hardware back key
                // handled in onKeyDown.
                dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                break;
            case R.id.tv_refresh:
                loadWebPage();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //捕获返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one step back in the web history when there is one, and closes the screen
        // otherwise; either way the event is consumed.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
