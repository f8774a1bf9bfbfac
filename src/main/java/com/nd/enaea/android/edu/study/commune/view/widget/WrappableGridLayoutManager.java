/*
 * A grid layout manager that measures its own size from its items so the RecyclerView can wrap its
 * content. onMeasure takes every adapter position in turn. measureChild gets each view from the
 * recycler, measures it, stores its size plus margins in childMeasuredSize, and recycles it.
 * onMeasure then adds up the first item of each row or column along the scroll direction.
 * measureChild also adds item decoration insets to totalHeight for vertical row starts, so both
 * methods write the shared totals. An exact size from the parent replaces the measured value in
 * that dimension.
 */
package com.nd.enaea.android.edu.study.commune.view.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrappableGridLayoutManager extends GridLayoutManager {
    /**
     * Reset at the start of each onMeasure, then built up by both onMeasure and measureChild
     * during the loop.
     */
    int totalWidth = 0;
    int totalHeight = 0;
    private int[] childMeasuredSize = new int[2];


    public WrappableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] childMeasuredSize) {
        View view = recycler.getViewForPosition(position);
        if (view != null) {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), params.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), params.height);
            view.measure(childWidthSpec, childHeightSpec);
            childMeasuredSize[0] = view.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            childMeasuredSize[1] = view.getMeasuredHeight() + params.bottomMargin + params.topMargin;

            // In vertical mode, only items that start a row add their decoration's top and bottom
            // insets, matching the row heights added in onMeasure.
            if (getOrientation() == VERTICAL && position % getSpanCount() == 0) {
                final Rect decoration = new Rect();
                calculateItemDecorationsForChild(view, decoration);
                totalHeight = totalHeight + decoration.top + decoration.bottom;
            }

            recycler.recycleView(view);
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);

        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        totalWidth = 0;
        totalHeight = 0;

        for (int i = 0; i < getItemCount(); i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childMeasuredSize);

            // Horizontal mode adds the width of each column's first item, and takes the height
            // from item 0 alone.
            if (getOrientation() == HORIZONTAL) {
                if (i % getSpanCount() == 0) {
                    totalWidth = totalWidth + childMeasuredSize[0];
                }
                if (i == 0) {
                    totalHeight = childMeasuredSize[1];
                }
            } else {
                // Vertical: 7 items in 3 spans start rows at 0, 3 and 6, so three item heights are
                // summed. Width is item 0's width times the span count.
                if (i % getSpanCount() == 0) {
                    totalHeight = totalHeight + childMeasuredSize[1];
                }
                if (i == 0) {
                    totalWidth = childMeasuredSize[0] * getSpanCount();
                }
            }

        }

        if (widthMode == View.MeasureSpec.EXACTLY) {
            totalWidth = widthSize;
        }

        // Padding is added to a measured height but not to a measured width, and neither is added
        // when the size is exact.
        if (heightMode == View.MeasureSpec.EXACTLY) {
            totalHeight = heightSize;
        } else {
            totalHeight = totalHeight + getPaddingBottom() + getPaddingTop() + getExtraHeight();
        }
        setMeasuredDimension(totalWidth, totalHeight);
    }

    private int getExtraHeight() {
        return 0;
    }
}
