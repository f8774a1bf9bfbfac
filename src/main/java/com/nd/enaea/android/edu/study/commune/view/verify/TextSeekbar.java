/*
 * Drag bar whose look is driven by four state setters. Each calls show, which tints both the track
 * and the thumb with one colour, stores the hint and invalidates. onDraw then paints the hint
 * centred over the bar when it is not empty.
 */
package com.nd.enaea.android.edu.study.commune.view.verify;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.nd.enaea.android.edu.study.commune.R;

/**
 * The drag bar of VerifyView: a SeekBar from 0 to 100 that shows a hint while idle and colours
 * its track and thumb by state (idle, dragging, passed, failed).
 */
public class TextSeekbar extends AppCompatSeekBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public TextSeekbar(Context context) {
        this(context, null);
    }

    public TextSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Progress runs from 0 to 100, and the hint paint is centred, dark and 14sp, scaled by the
        // display metrics.
        setMax(100);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ContextCompat.getColor(context, R.color.black_33));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    /** Idle: grey, with the drag hint. */
    public void setSeekBarInit() {
        show(R.color.gray_dd, getContext().getString(R.string.verify_drag_hint));
    }

    /** Being dragged. */
    public void setSeekBarProgress() {
        show(R.color.color_primary, "");
    }

    public void setSeekBarSuccess() {
        show(R.color.green_ff1fa051, "");
    }

    public void setSeekBarFailed() {
        show(R.color.red_e2, "");
    }

    private void show(int colorRes, String hint) {
        ColorStateList color = ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes));
        setProgressTintList(color);
        setThumbTintList(color);
        text = hint;
        // invalidate forces onDraw, so the new hint shows without waiting for a progress change.
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!text.isEmpty()) {
            // Centres the text vertically. Ascent is negative, so with height 100, ascent -13 and
            // descent 3 the baseline is 50 - (-10)/2 = 55.
            float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, getWidth() / 2f, y, textPaint);
        }
    }
}
