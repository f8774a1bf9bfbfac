/*
 * ListView that caps its measured height at maxHeight pixels, read from the
 * ConstraintHeightListView attribute at index 0 or set to 100 when that attribute is absent.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.nd.enaea.android.edu.study.commune.R;

/**
 * 描述: 具备高度自适应，如果内容超高，呈现固定高度
 */

public class ConstraintHeightListView extends ListView {


    private float maxHeight = 100;

    public ConstraintHeightListView(Context context) {
        this(context, null);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ConstraintHeightListView, 0, defStyleAttr);
        final int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == 0) {
                // getDimension returns pixels; the -1 default only applies when the value is not a
                // dimension.
                maxHeight = typedArray.getDimension(attr, -1);
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // Example: parent offers 800 and maxHeight is 300, so the spec becomes AT_MOST 300. If the
        // parent offers 200, less than 300, the parent's spec is kept. A capped spec always uses
        // AT_MOST, even when the parent sent EXACTLY.
        if (maxHeight <= size && maxHeight > -1) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Float.valueOf(maxHeight).intValue(), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
