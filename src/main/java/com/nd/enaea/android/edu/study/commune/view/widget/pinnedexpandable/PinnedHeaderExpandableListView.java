package com.nd.enaea.android.edu.study.commune.view.widget.pinnedexpandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose open group's header can stay pinned at the top; the binder supplies
 * that header view and fills it for a group.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    public interface PinnedHeaderBinder {
        View getGroupHeaderView();

        void configureGroupHeader(View headerView, int groupPosition);
    }

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
