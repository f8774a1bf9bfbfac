/* Stand-in for SmartRefreshLayout 1.1.x (not served): the pull-down header type, written from this app's calls. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
