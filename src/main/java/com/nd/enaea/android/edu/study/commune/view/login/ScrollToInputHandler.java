/*
 * Scrolls a ScrollView vertically to where an input field sits on screen. handleMessage runs for
 * each message posted to this Handler and uses the CustomEditText from the matching constructor.
 * handleXEditMessage does the same for an XEditText, but it has to be called directly, because
 * Handler dispatch only calls handleMessage. The field's y-coordinate in the window is passed
 * straight in as the scroll offset.
 */
package com.nd.enaea.android.edu.study.commune.view.login;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

import com.nd.enaea.android.commons.ui.CustomEditText;
import com.nd.enaea.android.commons.ui.XEditText;

public class ScrollToInputHandler extends Handler {
    private XEditText xEditText;
    private ScrollView scrollView;
    private CustomEditText customEditText;

    public ScrollToInputHandler() {
    }

    public ScrollToInputHandler(ScrollView scrollView, CustomEditText customEditText) {
        this.scrollView = scrollView;
        this.customEditText = customEditText;
    }

    public ScrollToInputHandler(ScrollView scrollView, XEditText xEditText) {
        this.scrollView = scrollView;
        this.xEditText = xEditText;
    }

    /**
     * 滚动到 XEditText 输入框所在位置
     */
    public void handleXEditMessage(Message msg) {
        super.handleMessage(msg);
        int[] edtLoc = new int[2];
        xEditText.getLocationInWindow(edtLoc);
        scrollView.smoothScrollTo(0, edtLoc[1]);

    }

    /**
     * 滚动到 CustomEditText 输入框所在位置
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int[] edtLoc = new int[2];
        customEditText.getLocationInWindow(edtLoc);
        scrollView.smoothScrollTo(0, edtLoc[1]);

    }


}
