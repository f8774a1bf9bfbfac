/* Stand-in for XTabLayout (com.androidkun, not served): the served material TabLayout does the work; XTabLayout.Tab and XTabLayout.OnTabSelectedListener are TabLayout's own. Written from this app's calls. */
package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
