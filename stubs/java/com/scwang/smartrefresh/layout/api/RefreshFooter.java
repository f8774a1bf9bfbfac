/* Stand-in for SmartRefreshLayout 1.1.x (not served): the pull-up footer type, written from this app's calls. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Returns whether the footer shows the no-more-data state itself. */
    boolean setNoMoreData(boolean noMoreData);
}
