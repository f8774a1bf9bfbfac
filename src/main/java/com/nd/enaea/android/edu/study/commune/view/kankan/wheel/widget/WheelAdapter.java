/*
 * Gives a wheel its item count, the text for each index and a maximum length.
 */
package com.nd.enaea.android.edu.study.commune.view.kankan.wheel.widget;

public interface WheelAdapter {

	int getItemsCount();

	String getItem(int index);

	int getMaximumLength();
}
