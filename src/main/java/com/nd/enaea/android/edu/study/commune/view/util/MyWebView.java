/*
 * Attaches a fixed set of request headers to each page loaded through loadUrl(String), keeps
 * in-page link navigation inside this view, and shows a thin progress bar along its top edge.
 * initView runs from every constructor; it builds the header map, adds the ProgressBar as a child
 * and installs the two inner clients. MyWebViewClient sends link clicks back through the
 * overridden loadUrl, so those requests carry the headers too. MyWebChromeClient drives the bar
 * from load progress, honours progressbarVisible and forwards each value to the optional
 * ProgressChangeListener. Scroll changes are reported to the optional StatusChangeListener.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.nd.enaea.android.edu.study.commune.R;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.HashMap;

public class MyWebView extends WebView {
    private StatusChangeListener statusListener;
    private ProgressBar progressbar;
    /**
     * When false, the chrome client keeps the bar hidden but still updates its progress value.
     */
    private boolean progressbarVisible = true;
    private ProgressChangeListener progressListener;
    /**
     * Built once in initView and passed with every call to the one-argument loadUrl.
     */
    private HashMap<String, String> headers;
    private Context context;

    /**
     * The four-argument WebView constructor exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        this.context = context;
        initView(context);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView(context);
    }

    public MyWebView(Context context) {
        super(context);

        this.context = context;
        initView(context);
    }

    /**
     * Every constructor calls this after super, so each instance gets the headers, the bar, both
     * clients and these settings before any page loads.
     */
    private void initView(Context context) {
        headers = new HashMap<>();
        headers.put("ufo-src", "grtapp");
        headers.put("platformId", "13145854983311");
        headers.put("u-platformid", "13145854983311");
        headers.put("User-Agent", "grtapp,android-V1.0.0");
        headers.put("ufo-agent", "grtapp,android-V1.0.0");
        headers.put("ufo-tag", "teacher");
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView extends AbsoluteLayout, so these params pin the bar at x 0, y 0, full width and
        // 10 pixels high.
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 10, 0, 0));
        Drawable drawable = context.getResources().getDrawable(R.drawable.detail_progress);
        progressbar.setProgressDrawable(drawable);
        addView(progressbar);
        setWebViewClient(new MyWebViewClient());
        setWebChromeClient(new MyWebChromeClient());
        // Every load goes to the network and never uses the HTTP cache.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        getSettings().setSupportMultipleWindows(false);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setUseWideViewPort(true);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        // setMixedContentMode exists only from API 21. Compatibility mode lets an https page load
        // some http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public void destroyWebView() {
        destroy();
        setWebChromeClient(null);
        setWebViewClient(null);
        getSettings().setJavaScriptEnabled(false);
        clearCache(true);
    }

    public ProgressBar getProgressbar() {
        return progressbar;
    }

    /**
     * 为 Header 设置请求头
     * @param url
     */
    @Override
    public void loadUrl(String url) {
        // Only this one-argument overload adds the headers. A direct call to loadUrl(url,
        // otherHeaders) sends only the map it is given.
        super.loadUrl(url, headers);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Fires on every scroll step, before the superclass handles it. No offsets are passed to
        // the listener.
        if (statusListener != null) {
            statusListener.onStatusChanged();
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 监听状态 改变
     *
     * @param statusListener
     */
    public void setChangeStatusListener(StatusChangeListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * 进度条
     *
     * @param progressListener
     */
    public void setMyOnProgressChangListener(ProgressChangeListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 返回键监听
     * @param l
     */
    @Override
    public void setOnKeyListener(OnKeyListener l) {
        // The installed listener reacts only to Back on ACTION_DOWN, so each press moves back
        // once. With no history it returns false, so the host still receives Back, for example to
        // close its screen.
        super.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {

                    if (canGoBack()) {
                        goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void setProgressbarVisible(boolean progressbarVisible) {
        this.progressbarVisible = progressbarVisible;
    }

    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, android.os.Message resultMsg) {
            // The new WebView goes to the caller through the transport; sendToTarget completes the
            // request. This view does not add it to any layout.
            WebView newWebView = new WebView(view.getContext());
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // At 100 the bar is always hidden. Otherwise, for example at 40 with
            // progressbarVisible true, a hidden bar is shown and set to 40. With the flag false it
            // stays hidden but is still set to 40.
            if (newProgress == 100) {
                progressbar.setVisibility(GONE);
            } else {
                if (progressbarVisible) {
                    if (progressbar.getVisibility() == GONE) {
                        progressbar.setVisibility(VISIBLE);
                    }
                } else {
                    progressbar.setVisibility(GONE);
                }

                progressbar.setProgress(newProgress);
            }
            // The listener receives every value, including 100.
            if (progressListener != null)
                progressListener.onLoadProgressChanged(view, newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This client is installed on this view, so view.loadUrl here is the overridden method
            // that adds the headers. Returning true stops WebView from also loading the URL
            // without them.
            view.loadUrl(url);
            JSHookAop.loadUrl(view, url);
            return true;
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // 证书校验失败时不继续加载
            handler.cancel();
        }
    }

    /**
     * 进度条变化
     *
     */
    public interface ProgressChangeListener {
        /**
         * 加载网页进度条
         *
         * @param newProgress
         */
        void onLoadProgressChanged(WebView webView, int newProgress);
    }

    /**
     * 滚动 状态改变时
     */
    public interface StatusChangeListener {
        void onStatusChanged();
    }
}
