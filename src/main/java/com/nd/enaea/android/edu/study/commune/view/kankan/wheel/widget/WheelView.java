/*
 * Adds two listener lists to the picker wheel. The base class's hooks onItemChanged,
 * onScrollingStarted and onScrollingFinished are passed on to every registered listener in the
 * order it was added, with this wheel as the source. setViewAdapter and getViewAdapter are aliases
 * of the base class's adapter accessors.
 */
package com.nd.enaea.android.edu.study.commune.view.kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs' wheel: the picker wheel with changing and scrolling listeners.
 */
public class WheelView extends com.nd.enaea.android.edu.study.commune.view.pickerview.lib.WheelView {

    /**
     * Listeners can only be added, never removed. A listener added twice is called twice.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAdapter(WheelAdapter adapter) {
        setAdapter(adapter);
    }

    public WheelAdapter getViewAdapter() {
        return getAdapter();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    @Override
    protected void onItemChanged(int oldIndex, int newIndex) {
        // The base class handles the change before any listener is told.
        super.onItemChanged(oldIndex, newIndex);
        for (OnWheelChangedListener listener : changingListeners) {
            // Each listener gets both the old and the new index.
            listener.onChanged(this, oldIndex, newIndex);
        }
    }

    @Override
    protected void onScrollingStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    @Override
    protected void onScrollingFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }
}
