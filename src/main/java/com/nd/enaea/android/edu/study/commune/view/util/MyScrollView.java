/*
 * ScrollView that, after a single scroll step of more than 40 pixels, asks its parent to stop
 * intercepting touches, and allows interception again after a smaller step.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 描述: 滚动幅度超过阈值时请求父布局不拦截触摸事件
 */
public class MyScrollView extends ScrollView {

    private static final int SCROLL_THRESHOLD = 40;
    /**
     * Set in onScrollChanged and applied on the next onInterceptTouchEvent, so each touch uses the
     * value left by the most recent scroll step.
     */
    private boolean disallowIntercept = false;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogUtils.logError("TAG", "onInterceptTouchEvent: ---" + disallowIntercept);
        getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        LogUtils.logError("TAG", "onScrollChanged: " + t + "--" + oldl + "--" + oldt);
        // Only the size of one step counts, in either direction: oldt 100 to t 50 is 50, so true;
        // 100 to 80 is 20, so false.
        if (oldt > t && oldt - t > SCROLL_THRESHOLD) {
            disallowIntercept = true;
        } else if (oldt < t && t - oldt > SCROLL_THRESHOLD) {
            disallowIntercept = true;
        } else {
            disallowIntercept = false;
        }
    }
}
