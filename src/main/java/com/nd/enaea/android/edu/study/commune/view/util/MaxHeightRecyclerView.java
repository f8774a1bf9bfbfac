/*
 * RecyclerView that limits its measured height to maxHeight pixels, read from the same styleable
 * that ConstraintHeightListView uses. A value of 0 or below means no limit.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.enaea.android.edu.study.commune.R;

/**
 * {
 * @decs: 描述: 具有最大高度的recycler view
 * }
 */

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Stays 0, meaning no limit, when built with the context-only constructor, which skips
     * readAttributes.
     */
    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }


    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConstraintHeightListView);
        // getLayoutDimension may return the negative codes for match_parent or wrap_content, and
        // onMeasure treats those as no limit.
        maxHeight = a.getLayoutDimension(0,maxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        // The cap is applied within the parent's spec, so the smaller of maxHeight and the
        // height the parent offered wins.
        if (maxHeight > 0) {
            // Example: maxHeight 300 under AT_MOST 500 gives AT_MOST 300, under AT_MOST 200 gives
            // AT_MOST 200, and under UNSPECIFIED gives AT_MOST 300.
            int limit = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED
                    ? maxHeight : Math.min(maxHeight, MeasureSpec.getSize(heightSpec));
            int newHeightSpec = MeasureSpec
                    .makeMeasureSpec(limit, MeasureSpec.AT_MOST);
            super.onMeasure(widthSpec, newHeightSpec);
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
