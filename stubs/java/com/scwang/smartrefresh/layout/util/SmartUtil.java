/* Stand-in for SmartRefreshLayout 1.1.x (not served): unit conversion, handed on to the served 2.x kernel, written from this app's calls. */
package com.scwang.smartrefresh.layout.util;

public class SmartUtil {

    /** Converts dp to whole pixels with the system density. */
    public static int dp2px(float dp) {
        return com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(dp);
    }
}
