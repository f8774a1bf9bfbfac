/*
 * Adapts a list to the wheel's adapter interface and shows each item through String.valueOf.
 */
package com.nd.enaea.android.edu.study.commune.view.pickerview.adapter;

import com.nd.enaea.android.edu.study.commune.view.kankan.wheel.widget.WheelAdapter;

import java.util.List;

/**
 * The items of a picker wheel, shown by their text.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int index) {
        // An index outside the list, or any index when the list is null, gives an empty string.
        return index >= 0 && index < getItemsCount() ? String.valueOf(items.get(index)) : "";
    }

    @Override
    public int getMaximumLength() {
        // The length of the longest item text in chars; "12月" counts as 3.
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            max = Math.max(max, getItem(i).length());
        }
        return max;
    }
}
