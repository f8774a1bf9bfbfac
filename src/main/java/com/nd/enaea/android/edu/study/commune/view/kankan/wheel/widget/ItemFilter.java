package com.nd.enaea.android.edu.study.commune.view.kankan.wheel.widget;

/**
 * Tells which item indexes a wheel keeps (see {@link ViewRecycler#recycleItems}).
 */
public interface ItemFilter {
    boolean contains(int index);
}
