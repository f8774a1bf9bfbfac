/*
 * Shows two pickers and hands the result to a callback. The first is a full-screen PopupWindow
 * with one non-cyclic WheelView of options, which dismisses itself and reports the selected index.
 * The second is a TimePickerView preset to the current time, which formats the chosen Date with
 * the caller's SimpleDateFormat pattern and reports the string. The option picker needs an
 * Activity context, because it anchors the popup to that Activity's content view.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.pickerview.TimePickerView;
import com.nd.enaea.android.edu.study.commune.view.pickerview.adapter.ArrayWheelAdapter;
import com.nd.enaea.android.edu.study.commune.view.pickerview.lib.WheelView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PickerDialogs {

    public interface OptionSelectListener {
        void onOptionSelected(View view, int option);
    }

    /**
     * options may hold any element type. The listener receives the wheel's current index into this
     * list, starting at 0, not the element itself.
     */
    public static void showOptionPicker(Context context, ArrayList<?> options, OptionSelectListener listener){

        /** 选项选择弹窗   */
        PopupWindow popup = new PopupWindow();
        View view = LayoutInflater.from(context).inflate( R.layout.layout_bottom_wheel_option, null);
        //确认提交
        TextView btnSubmit = view.findViewById(R.id.btnSubmit);
        final WheelView wvOption = view.findViewById(R.id.wv_option);
        wvOption.setAdapter(new ArrayWheelAdapter<>(options));
        wvOption.setCyclic(false);
        wvOption.setTextSize(16);
        wvOption.setCurrentItem(0);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popup.dismiss();
                // The popup is already dismissed when the listener runs, and the index is read at
                // click time.
                listener.onOptionSelected(v, wvOption.getCurrentItem());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                popup.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The popup fills the screen, so this root view acts as a backdrop. An ACTION_UP above the
        // top edge of ll_container dismisses the popup. Returning true consumes every touch on the
        // backdrop.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = v.findViewById(R.id.ll_container).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int y = (int) event.getY();
                    if (y < top) {
                        popup.dismiss();
                    }
                }
                return true;
            }
        });
        popup.setContentView(view);
        popup.setOutsideTouchable(true);
        // Focusable lets the popup receive key events such as the back key.
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Any Context that is not an Activity throws ClassCastException here. The popup is
        // centered over the first child of the content frame.
        View parent = ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).getChildAt(0);
        popup.showAtLocation(parent, Gravity.CENTER, 0, 0);

    }

    public interface TimeSelectListener {
        void onTimeSelected(String time);
    }

    /**
     * The formatter is built inside the callback, so an invalid pattern only throws
     * IllegalArgumentException once a time is selected.
     */
    public static void showTimePicker(Context context, TimePickerView.Type type, String pattern, TimeSelectListener listener){
        TimePickerView timePickerView = new TimePickerView(context, type);
        timePickerView.setTime(new Date());
        timePickerView.setCyclic(false);
        timePickerView.setCancelable(true);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                listener.onTimeSelected(format.format(date));
            }
        });
        timePickerView.setTextSize(16);
        timePickerView.show();
    }
}
