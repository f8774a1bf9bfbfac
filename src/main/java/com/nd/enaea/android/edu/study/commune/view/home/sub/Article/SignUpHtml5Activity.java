/*
 * Shows a sign-up web page inside a WebView, taking the page URL and header title from the
 * launching Intent's "h5url" and "title" extras. initContent runs initViews, initHeader and
 * loadWebPage in that order, so the extras and the WebView reference exist before the header and
 * the page use them. When the network is up, loadWebPage configures the WebView and loads the URL
 * with user headers and a time query. When it is down, it shows the empty container with a refresh
 * link that reruns loadWebPage. The back key and the header's back button both step back through
 * WebView history before closing the activity.
 */
package com.nd.enaea.android.edu.study.commune.view.home.sub.Article;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.db.CommuneDb;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubActivity;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动报名
 */
public class SignUpHtml5Activity extends AbsSubActivity implements View.OnClickListener {


    private static final String TAG = SignUpHtml5Activity.class.getSimpleName();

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

    /**
     * Not bound by annotation, so it stays null until initViews finds it; loadWebPage checks for
     * null before using it.
     */
    private WebView webView;
    @BindView(R.id.html5_currency_progressbar_id)
    ProgressBar progressBar;
    /**
     * Page address from the "h5url" extra, read in initViews and passed on to initWebViewURL.
     */
    private String url;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up_html5;
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        initViews();
        initHeader();
        loadWebPage();

    }

    private void initHeader() {
        // The left button shows the back icon with no text and uses this activity as its click
        // listener.
        mHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        mHeader.setCenterText( title);

    }

    private void initViews() {

        // If the "h5url" extra is missing, url stays null and the concatenation in initWebViewURL
        // produces a string beginning with "null"; a missing title reaches the header as null.
        Intent intent = getIntent();
        url = intent.getStringExtra("h5url");
        title = intent.getStringExtra("title");

        // These two lookups reassign fields that the view binding already filled from the same
        // ids; webView has no binding and is found only here.
        mHeader = findViewById(R.id.simple_header);
        progressBar = findViewById(R.id.html5_currency_progressbar_id);

        webView = findViewById(R.id.html5_currency_webview);
        // The refresh link goes through onClick, which reruns loadWebPage.
        mTvRefresh.setOnClickListener(this);
    }

    /**
     * 加载网页
     */
    private void loadWebPage() {

        // Connectivity is checked once per call, and a retry repeats the whole setup, including
        // setting the WebView clients again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            mRlEmpty.setVisibility(View.GONE);
            if (webView != null) {
                // initWebView below replaces this plain client with one that drives the progress
                // bar.
                webView.setWebChromeClient(new WebChromeClient());
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // Settings are applied before the clients and before loading, so JavaScript and
                // storage are already on when the first page runs.
                initWebViewSet();

                initWebView();
                initWebViewURL(url);
            }
        } else {
            // In the offline branch the WebView is not touched; only the empty view changes, to
            // the no-wifi message with the spinner hidden and the refresh link shown.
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


    private void initWebView() {

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 所有请求走自己webview
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtils.logError(TAG, "onProgressChanged: " + newProgress);
                if (progressBar != null) {
                    // The bar is hidden once progress reaches 100; lower values show and update it.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);

                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }

            }

        });
    }

    protected void initWebViewSet() {


        WebSettings settings = webView.getSettings();
        // Fits pages to the screen: the wide viewport plus overview mode zoom out to page width,
        // and pinch zoom keeps working while the on-screen zoom buttons are hidden.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        //是否允许访问内容提供程序
        settings.setAllowContentAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);


        // Page scripts get JavaScript, DOM storage and database storage, while every file-scheme
        // access below stays off.
        settings.setJavaScriptEnabled(true);
        //是否可以访问本地文件
        settings.setAllowFileAccess(false);
        //是否允许通过file url加载的Javascript读取本地文件
        settings.setAllowFileAccessFromFileURLs(false);
        //是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)
        settings.setAllowUniversalAccessFromFileURLs(false);
        //开启DOM storage API 功能 //开启database storage API功能
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);


        // On API 11 and up this drops these named interfaces, so page script cannot call them.
        // Below that they are left as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibilityTraversal");

        }

    }

    /**
     * Builds the final request by attaching user headers when someone is signed in and appending a
     * seconds timestamp as a query string.
     */
    protected void initWebViewURL(String str) {
        LogUtils.logError(TAG, "initWebViewURL: ----"+str);
        // With no current user the headers map stays empty, and the page loads without identity
        // headers.
        User user = CommuneDb.getCurrentUser();

        Map<String, String> headers = new HashMap<String, String>();
        if (user != null) {
            // Each user field is converted with String.valueOf and sent as "user-name", "user-id"
            // and "mobile"; "is-app" is set to "1" only in this signed-in branch.
            String token = String.valueOf(user.getUsername());
            String yuncId = String.valueOf(user.getUserId());
            String mobile = String.valueOf(user.getMobile());

            headers.put("user-name", token);
            headers.put("user-id", yuncId);
            headers.put("mobile", mobile);
            headers.put("is-app", "1");
        }

        // Seconds, not milliseconds: 12,345,678 ms becomes 12345, giving
        // "?currentTimeMillis=12345", so the URL changes from one second to the next.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        String params = "?currentTimeMillis=" + currentTimeMillis;

        // The suffix, starting with "?", is appended as is to whatever string was passed.
        String html5URL = str + params;

        webView.loadUrl(html5URL, headers);
        // After the WebView load, the same final URL and headers are also handed to
        // JSHookAop.loadUrl.
        JSHookAop.loadUrl(webView, html5URL, headers);
    }

    /**
     * On back key-down it moves back in WebView history while that is possible and otherwise
     * finishes. Returning true consumes the key, so the default back handling does not also run.
     * Other keys and key-up events go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    Log.e(TAG, "onKeyDown: webView.canGoBack()===" + webView.canGoBack());
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }

                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // Fast repeated clicks are dropped but are still reported to the analytics tracker, as
        // normal clicks are at the end.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_header_left:
                // Sends a synthetic back key-down through dispatchKeyEvent, which reaches
                // onKeyDown, so the header button behaves like the hardware back key.
                dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

                break;
            case R.id.tv_refresh:
                loadWebPage();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
