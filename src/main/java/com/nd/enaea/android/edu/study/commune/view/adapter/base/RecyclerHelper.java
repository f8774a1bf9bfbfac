/*
 * Helpers for RecyclerView layouts: attachSpanSizer sends a GridLayoutManager's span-size lookups
 * to a caller's SpanSizer, and setFullSpan makes one staggered-grid item cover every column.
 */
package com.nd.enaea.android.edu.study.commune.view.adapter.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerHelper {

    /**
     * Gets the manager and the lookup it had before, so an implementation can fall back to the
     * earlier sizes for some positions.
     */
    public interface SpanSizer {
        int spanSizeOf(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup spanSizeLookup, int position);
    }

    public static void attachSpanSizer(final RecyclerView.Adapter adapter, RecyclerView recyclerView, final SpanSizer sizer) {
        // Forwards the attach callback to the adapter before the lookup is replaced.
        adapter.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Layout managers other than GridLayoutManager are left as they are.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Captured before replacement so the new lookup can hand it to the sizer.
            final GridLayoutManager.SpanSizeLookup originalSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return sizer.spanSizeOf(gridLayoutManager, originalSizeLookup, position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    public static void setFullSpan(RecyclerView.ViewHolder viewHolder){
        ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
        // Only staggered-grid layout params carry a full-span flag; other params are ignored.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }
}
