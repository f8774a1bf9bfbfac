/*
 * Gives every RecyclerView item a top gap of spacing except the first item, or the first two when
 * skipFirstTwo is set. The gap therefore appears only between items.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private boolean skipFirstTwo;

    public SpaceItemDecoration(int spacing, boolean skipFirstTwo) {
        this.spacing = spacing;
        this.skipFirstTwo = skipFirstTwo;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (skipFirstTwo) {
            // Example: with skipFirstTwo and spacing 8, positions 0 and 1 get top 0 and position 2
            // gets top 8. The other sides of outRect are left as passed in.
            if (parent.getChildPosition(view) != 0 && parent.getChildPosition(view) != 1) {
                outRect.top = spacing;
            }
        } else {
            if (parent.getChildPosition(view) != 0) {
                outRect.top = spacing;
            }
        }
    }
}
