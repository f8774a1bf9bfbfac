package com.nd.enaea.android.edu.study.commune.view.util.NumberCDViewUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * One digit of the countdown (see {@link FlipsView}): shows a number from 0 to its maximum unit,
 * set at once or flipped to with a short turn of the card.
 */
public class FlipLayout extends FrameLayout {

    private final TextView digitView;
    private int maxUnit = 9;

    public FlipLayout(Context context) {
        this(context, null);
    }

    public FlipLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        digitView = new TextView(context);
        digitView.setGravity(Gravity.CENTER);
        addView(digitView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setDigit(0);
    }

    /** The largest digit this card shows (5 for the tens of minutes and seconds). */
    public void setMaxUnit(int maxUnit) {
        this.maxUnit = maxUnit;
    }

    /** Shows the digit at once. */
    public void setDigit(int value) {
        digitView.setText(String.valueOf(Math.max(0, Math.min(value, maxUnit))));
    }

    /** Flips to the digit; with animate the card turns over while it changes. */
    public void flipToDigit(int value, boolean animate) {
        setDigit(value);
        if (animate) {
            digitView.setRotationX(90f);
            digitView.animate().rotationX(0f).setDuration(200).start();
        }
    }
}
