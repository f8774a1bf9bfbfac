/* Stand-in for SmartRefreshLayout 1.1.x (not served): a spinning twelve-spoke progress indicator, written from this app's calls. */
package com.scwang.smartrefresh.layout.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class ProgressDrawable extends Drawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    private static final int SPOKES = 12;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofInt(0, SPOKES);
    private int mColor = 0xffaaaaaa;
    private int mStep;

    public ProgressDrawable() {
        mPaint.setStyle(Paint.Style.FILL);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(this);
    }

    public void setColor(int color) {
        mColor = color;
        invalidateSelf();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int step = ((Integer) animation.getAnimatedValue()) % SPOKES;
        if (step != mStep) {
            mStep = step;
            invalidateSelf();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        float size = Math.min(bounds.width(), bounds.height());
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float radius = size / 2;
        float width = size / 12;
        // The spoke at the current step is drawn fully opaque, the ones behind it fade out.
        for (int i = 0; i < SPOKES; i++) {
            mPaint.setColor(mColor);
            mPaint.setAlpha(Color.alpha(mColor) * (i + 1) / SPOKES);
            canvas.save();
            canvas.rotate((i + mStep) * 360f / SPOKES, cx, cy);
            canvas.drawRoundRect(cx - width / 2, cy - radius, cx + width / 2, cy - radius / 2, width / 2, width / 2, mPaint);
            canvas.restore();
        }
    }

    @Override
    public void start() {
        if (!mAnimator.isRunning()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        mAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        setColor(Color.argb(alpha, Color.red(mColor), Color.green(mColor), Color.blue(mColor)));
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
