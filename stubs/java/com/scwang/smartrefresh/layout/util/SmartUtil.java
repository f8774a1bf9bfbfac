/* Stand-in for SmartRefreshLayout 1.1.x (not served): unit conversion, written from this app's calls. */
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class SmartUtil {

    /** Converts dp to whole pixels with the system density. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
