/*
 * TextView that draws its glyphs a little heavier than normal by adding a thin stroke to the fill,
 * without switching to a bold typeface.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * {@link (文字中等加粗)}
 */

@SuppressLint("AppCompatCustomView")
public class MediumBoldTextView extends TextView {

    public MediumBoldTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sets the paint before every draw, so a 1-pixel stroke is traced around each glyph
        // outline in the text colour, thickening it by about a pixel.
        TextPaint paint = getPaint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }

    public MediumBoldTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MediumBoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
