/*
 * Shows a description capped at maxCollapsedLines (4), with a toggle row that appears only when
 * the text is longer than that. onLayout decides whether the toggle is needed until the user first
 * taps it. From then on, manualToggled keeps onLayout from resetting the lines, and ToggleRunnable
 * alone switches between the capped and uncapped states.
 */
package com.nd.enaea.android.edu.study.commune.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.enaea.android.edu.study.commune.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CollapsibleTextViewTwo extends LinearLayout implements View.OnClickListener {

    private TextView descText;
    private LinearLayout opLayout;
    private TextView opText;
    private int maxCollapsedLines = 4;
    private boolean collapsible;
    private boolean expanded;
    private boolean manualToggled;

    public CollapsibleTextViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        // inflate attaches the layout to this view and returns it, so lookups through rootView and
        // through this search the same tree.
        View rootView = inflate(context, R.layout.collapsible_textview_layout, this);
        descText = rootView.findViewById(R.id.desc_tv);
        opLayout = rootView.findViewById(R.id.desc_op_ll);
        opText = findViewById(R.id.desc_op_iv);
        opLayout.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        post(new ToggleRunnable());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    class ToggleRunnable implements Runnable {

        @Override
        public void run() {
            // Here expanded true means the text is currently capped: a tap lifts the cap and shows
            // "收起", and the next tap caps it again and shows "展开".
            if (collapsible && expanded) {
                descText.setMaxLines(Integer.MAX_VALUE);
                opText.setText("收起");
                expanded = false;
                manualToggled = true;
            } else if (collapsible && !expanded) {
                descText.setMaxLines(maxCollapsedLines);
                opText.setText("展开");
                expanded = true;
                manualToggled = true;
            }
        }
    }


    public CollapsibleTextViewTwo (Context context){
        this(context, null);
    }



    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!manualToggled) {
            // Text longer than the cap shows the toggle and starts in the capped state, while
            // shorter text hides the toggle.
            if (descText.getLineCount() > maxCollapsedLines) {
                descText.setMaxLines(maxCollapsedLines);
                opLayout.setVisibility(VISIBLE);
                collapsible = true;
                expanded = true;
            } else {
                opLayout.setVisibility(GONE);
                collapsible = false;
            }
        }
    }

    public void setText(String desc) {
        descText.setText(desc);
        // requestLayout lets onLayout recheck the new text, but only while manualToggled is still
        // false.
        requestLayout();


    }
}
