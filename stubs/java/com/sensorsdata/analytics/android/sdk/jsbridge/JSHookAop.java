/* Stand-in for the Sensors analytics SDK (not served): web-view hooks the SDK's build plugin inserted. Every call site makes the real WebView load itself just before the hook, so the hooks load nothing again; analytics record nothing. Written from this app's calls. */
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

import java.util.Map;

public class JSHookAop {

    public static void loadUrl(View webView, String url) {
    }

    public static void loadUrl(View webView, String url, Map<String, String> additionalHttpHeaders) {
    }

    public static void loadDataWithBaseURL(View webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    }
}
