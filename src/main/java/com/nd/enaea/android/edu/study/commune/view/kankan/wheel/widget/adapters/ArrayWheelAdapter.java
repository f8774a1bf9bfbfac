/*
 * WheelAdapter over an array, where each item shows as String.valueOf of its element. The Context
 * argument is not kept.
 */
package com.nd.enaea.android.edu.study.commune.view.kankan.wheel.widget.adapters;

import android.content.Context;

import com.nd.enaea.android.edu.study.commune.view.kankan.wheel.widget.WheelAdapter;

/**
 * The items of a dialog wheel, shown by their text.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private final T[] items;
    private int textColor;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public int getItemsCount() {
        // A null array counts as empty.
        return items == null ? 0 : items.length;
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes give "" instead of throwing, and a null element shows as "null".
        return index >= 0 && index < getItemsCount() ? String.valueOf(items[index]) : "";
    }

    @Override
    public int getMaximumLength() {
        // Longest item text in characters; 0 for an empty array. For example, {"A","BCD"} gives 3.
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            max = Math.max(max, getItem(i).length());
        }
        return max;
    }
}
