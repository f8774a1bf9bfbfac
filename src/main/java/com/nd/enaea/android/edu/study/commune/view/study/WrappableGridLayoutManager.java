/*
 * Lets a RecyclerView grid size itself to its content by measuring every item in onMeasure. In a
 * vertical grid, the height is the sum, over each row, of the first item's height plus its
 * decoration insets. The width is item 0's width times the span count. A horizontal grid sums the
 * first item of each group of span count items across the width and takes item 0's height. An
 * EXACTLY spec overrides the computed size; otherwise padding is added to the height only.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrappableGridLayoutManager extends GridLayoutManager {

    /**
     * Accumulators shared between onMeasure and measureChild, so they are reset at the start of
     * each pass.
     */
    int measuredWidth = 0;
    int measuredHeight = 0;
    /**
     * Reused buffer for each measureChild call: [0] width and [1] height, margins included.
     */
    private int[] childSize = {0, 0};

    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Writes the item's size plus margins into measuredDimension, as [0] width and [1] height. For
     * the first item of each row of a vertical grid it also adds that item's top and bottom
     * decoration insets into measuredHeight as a side effect.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSize, int heightSize,
                              int[] measuredDimension) {
        // Gets a view from the recycler, measures it and hands it back with recycleView, so
        // measuring binds every item once per pass.
        final View child = recycler.getViewForPosition(position);

        if (child != null) {
            final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();

            // With an UNSPECIFIED parent spec, match and wrap sizes measure at natural size, while
            // fixed dp sizes stay exact.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSize, getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSize, getPaddingTop() + getPaddingBottom(), p.height);

            child.measure(childWidthSpec, childHeightSpec);

            measuredDimension[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            // 根据span列数来设置行高
            if (getOrientation() == VERTICAL && position % getSpanCount() == 0) {
                Rect ds = new Rect();
                calculateItemDecorationsForChild(child, ds);
                measuredHeight += ds.top + ds.bottom;
            }
            recycler.recycleView(child);
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = MeasureSpec.getMode(widthSpec);
        final int heightMode = MeasureSpec.getMode(heightSpec);
        final int widthSize = MeasureSpec.getSize(widthSpec);
        final int heightSize = MeasureSpec.getSize(heightSpec);

        // Reset needed because the fields persist between passes and measureChild adds to
        // measuredHeight during the loop.
        measuredWidth = 0;
        measuredHeight = 0;

        // Iterate through all children, measuring them and computing our dimensions
        // from their size.
        for (int i = 0; i < getItemCount(); i++) {
            // The spec size is i, but an UNSPECIFIED mode does not limit the child.
            measureChild(recycler, i, MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(i, MeasureSpec.UNSPECIFIED), childSize);

            if (getOrientation() == VERTICAL) {
                // Count the height of children based on span size
                if (i % getSpanCount() == 0) {
                    // Vertical example: 7 items of 100 by 50 in 3 spans add 50 for items 0, 3 and
                    // 6, giving 150 plus the three rows' insets. Heights of the other items in a
                    // row are ignored.
                    measuredHeight = measuredHeight + childSize[1];
                }
                if (i == 0) {
                    // Taken from item 0 only: 100 times 3 spans gives a width of 300.
                    measuredWidth = childSize[0] * getSpanCount();
                }
            } else {
                if (i % getSpanCount() == 0) {
                    measuredWidth = measuredWidth + childSize[0];
                }
                if (i == 0) {
                    // Horizontal height is item 0's height alone, not multiplied by the span
                    // count.
                    measuredHeight = childSize[1];
                }
            }
        }

        /* Calculate width and height based on the mode. */
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else {
            // 加上padding
            measuredHeight += getPaddingBottom() + getPaddingTop() + getExtraHeight();
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int getExtraHeight() {
        return 0;
    }

}
