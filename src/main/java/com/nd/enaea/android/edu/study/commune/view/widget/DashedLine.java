/*
 * Draws one horizontal dashed line along the top edge of the view, in the color from the
 * DashedLine styleable attribute at index 0 or the black color resource by default; only the
 * XML-inflation constructor exists.
 */
package com.nd.enaea.android.edu.study.commune.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.nd.enaea.android.edu.study.commune.R;

/**
 * 虚线
 */

public class DashedLine extends View {

    private int color;

    public DashedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DashedLine);
        color = array.getColor(0, getResources().getColor(R.color.black));
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);

        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(canvas.getWidth(), 0);
        // Dashes and gaps are 4 pixels each; a phase of 2 starts the pattern halfway into the
        // first dash.
        PathEffect effects = new DashPathEffect(new float[]{4,4,4,4},2);
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);
    }

}
