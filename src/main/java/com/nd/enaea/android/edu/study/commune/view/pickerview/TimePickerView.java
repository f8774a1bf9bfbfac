/*
 * Maps three wheel indices to a calendar date: the year index plus 1900, the month index as
 * Calendar's zero-based month, and the day index plus one. Changing the year or month rebuilds the
 * day wheel to that month's length and keeps the day index. Submit turns the indices into a Date
 * at local midnight.
 */
package com.nd.enaea.android.edu.study.commune.view.pickerview;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date picker with year, month and day wheels; the day wheel follows the month's length.
 */
public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * With 2100 included, the year wheel holds 201 entries.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context, 3);
        showWheel(wheels[0], numbers(START_YEAR, END_YEAR, "年"));
        showWheel(wheels[1], numbers(1, 12, "月"));
        wheels[0].setOnItemSelectedListener(index -> showDays());
        wheels[1].setOnItemSelectedListener(index -> showDays());
        showDays();
    }

    /**
     * Labels run from from to to inclusive, each with the unit appended; numbers(1, 12, "月") gives
     * "1月" to "12月".
     */
    private static List<String> numbers(int from, int to, String unit) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(i + unit);
        }
        return items;
    }

    private void showDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // clear() zeroes the other fields, so the maximum below depends only on year and month:
        // year index 100 with month index 1 is February 2000, which gives 29 days.
        calendar.set(START_YEAR + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        // The day index is saved before the day list is replaced and put back afterwards.
        int day = wheels[2].getCurrentItem();
        showWheel(wheels[2], numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
        wheels[2].setCurrentItem(day);
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        wheels[0].setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
        wheels[1].setCurrentItem(calendar.get(Calendar.MONTH));
        wheels[2].setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        // Rebuilds the days for the date's own month once the year and month wheels have moved.
        showDays();
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(START_YEAR + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem() + 1);
            listener.onTimeSelect(calendar.getTime());
        }
    }
}
