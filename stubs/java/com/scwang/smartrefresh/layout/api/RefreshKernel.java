/* Stand-in for SmartRefreshLayout 1.1.x (not served): what a header or footer is handed on initialization, written from this app's calls. */
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

public interface RefreshKernel {

    @NonNull
    RefreshLayout getRefreshLayout();
}
