/*
 * Sizes the list to the full height of its rows, and sets the public measuring field to true
 * during a measure pass until the next layout.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 按全部内容高度测量、自身不滚动的 ListView
 */
public class NoScrollListview extends ListView {
	public boolean measuring = false;

	public NoScrollListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListview(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		measuring = false;
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measuring = true;
		// MAX_VALUE >> 2 fits the 30-bit size field of a MeasureSpec. Under AT_MOST, ListView
		// measures its rows up to that cap and takes their total as its height.
		super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

}
