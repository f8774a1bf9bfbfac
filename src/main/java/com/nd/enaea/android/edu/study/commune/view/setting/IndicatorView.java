/*
 * Draws a horizontal row of filled dots, with the one at selectedIndex in the foreground colour,
 * centred within the measured width. Callers set the dot size in dp, the two paints and the count.
 * Nothing is drawn until initPaints has run, and the horizontal start position is computed while
 * measuring, so drawing relies on a prior measure pass.
 */
package com.nd.enaea.android.edu.study.commune.view.setting;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

class IndicatorView extends View {

    private int dotCount;
    private int dotRadius;
    private int dotSpacing;
    private Paint selectedPaint;
    private Paint normalPaint;
    private int selectedIndex;

    private float startX;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public IndicatorView(Context context) {
        super(context);
    }

    /**
     * Unless the height is exact, it asks for one dot diameter plus vertical padding. For example,
     * radius 8 px with padding 4 and 4 asks for 24, which an AT_MOST of 20 caps to 20.
     */
    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode != MeasureSpec.EXACTLY) {

            result = dotRadius * 2 + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        } else {

            result = specSize;
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);


        //所有点和点的间隙 + 左右padding
        result = dotRadius * 2 * dotCount + (dotCount - 1) * dotSpacing + getPaddingLeft() + getPaddingRight();
        int dotsWidth = result;

        // For example, 3 dots of radius 5 px with spacing 10 and no padding need 30 + 20 = 50. An
        // EXACTLY spec of 100 keeps 100 because the larger value wins, and startX becomes (100 -
        // 50) / 2 = 25.
        if (specMode == MeasureSpec.EXACTLY) {
            result = Math.max(result, specSize);
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        //开始画的位置，让所有点居中
        startX = (result - dotsWidth) / 2F + getPaddingLeft();
        return result;
    }


    protected int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 3 dp at density 2.5 gives 7.5 + 0.5 = 8.
        return (int) (dp * density + 0.5F);
    }

    /**
     * Both arguments are dp and are stored as pixels. No layout is requested here, so they take
     * effect at the next measure pass.
     */
    public void setDotDimensions(int dotRadius, int dotSeparation) {
        this.dotSpacing = dpToPx(dotSeparation);
        this.dotRadius = dpToPx(dotRadius);
    }

    public void initPaints(int backgroundDotColor, int foregroundDotColor) {
        selectedPaint = new Paint();
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(foregroundDotColor);
        normalPaint = new Paint();
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(backgroundDotColor);
    }

    public void setDotCount(int count) {
        dotCount = count;
        // A new count changes the wanted width, hence the layout request as well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * An index outside 0 to dotCount - 1 draws every dot in the normal colour.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedPaint == null || normalPaint == null) {
            return;
        }

        // Dot centres sit at y = dotRadius, and each next centre moves right by one diameter plus
        // the spacing.
        float left = startX + dotRadius;
        for (int i = 0; i < dotCount; i++) {
            Paint paint = i == selectedIndex ? selectedPaint : normalPaint;
            canvas.drawCircle(left, dotRadius, dotRadius, paint);
            left = left + dotRadius * 2 + dotSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
