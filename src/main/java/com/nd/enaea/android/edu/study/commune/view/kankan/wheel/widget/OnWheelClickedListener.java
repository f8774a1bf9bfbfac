/*
 * Callback reporting the index of the wheel item the user clicked.
 */
package com.nd.enaea.android.edu.study.commune.view.kankan.wheel.widget;

public interface OnWheelClickedListener {
	void onItemClicked(WheelView wheel, int itemIndex);
}
