package com.nd.enaea.android.edu.study.commune.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.enaea.android.edu.study.commune.view.util.MyWebView;

/**
 * A MyWebView that shows an HTML text (an article or notice body) rather than a page address.
 */
public class BasicWebView extends MyWebView {

    public BasicWebView(Context context) {
        super(context);
    }

    public BasicWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasicWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the HTML text as UTF-8; showProgress keeps the loading bar on top visible. */
    public void loadHtml(String html, boolean showProgress) {
        setProgressbarVisible(showProgress);
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
