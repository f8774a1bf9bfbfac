/*
 * Callback run when a wheel's current item changes from oldValue to newValue.
 */
package com.nd.enaea.android.edu.study.commune.view.kankan.wheel.widget;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
