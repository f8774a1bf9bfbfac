/*
 * Callbacks marking the start and the end of a wheel's scrolling.
 */
package com.nd.enaea.android.edu.study.commune.view.kankan.wheel.widget;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
