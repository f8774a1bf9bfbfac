/*
 * Indeterminate progress view drawn by hand inside a square of side 2 × radius at the view's top
 * left. With animation on, a translucent disc first grows one pixel per frame, then a cleared
 * circle is cut out of it until only a ring is left. When the cut reaches the inner ring edge, the
 * spinning arc starts. When the cut reaches the full radius, the disc is no longer drawn. onDraw
 * invalidates every time, so frames repeat for as long as the view is drawn.
 */
package com.nd.enaea.android.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.nd.enaea.android.R;

/**
 * 圆形进度条，可配置属性：<br>
 * cui_ring_width 环形的宽度<br>
 * cui_radius 圆形的半径<br>
 * cui_progress_color 颜色<br>
 * cui_rotate_rate 旋转率<br>
 * cui_progress_rate 扇形变化率<br>
 * cui_progress_animation 是否先播放描黑动画
 */
public class CircularProgressBar extends ProgressBar {
    // 环形颜色
    int progressColor;
    // 环形的宽度
    int ringWidth;
    // 描黑圆的半径 单位像素
    float circleProgress = 0f;
    // 清空区域的大小
    float clearRadius = 0f;
    // 扇形的起始角度
    int startAngle = 0;
    // 扇形扫过的角度
    int sweepAngle = 1;
    // 外面圆的半径 单位像素
    int radius;
    // 是否采用动画效果
    boolean animated;
    // 收缩动画标志
    boolean shrinking = false;
    // 清空圆达到内圆大小后的绘制次数
    int ringPhase = 0;
    // 完成标志
    boolean finished = false;
    // 旋转率 4
    int rotateRate;
    // 扇形变化率 6
    int progressRate;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 获取属性配置
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyle, 0);
        // 环形宽度
        ringWidth = a.getDimensionPixelOffset(R.styleable.CircularProgressBar_cui_ring_width, 2);
        // 外圆半径
        radius = a.getDimensionPixelOffset(R.styleable.CircularProgressBar_cui_radius, 16);
        // 进度条颜色
        progressColor = a.getColor(R.styleable.CircularProgressBar_cui_progress_color, Color.parseColor("#1E88E5"));
        // 旋转率
        rotateRate = a.getInteger(R.styleable.CircularProgressBar_cui_rotate_rate, 4);
        // 进度变化率
        progressRate = a.getInteger(R.styleable.CircularProgressBar_cui_progress_rate, 6);
        // 是否开启进度条特效
        animated = a.getBoolean(R.styleable.CircularProgressBar_cui_progress_animation, true);
        a.recycle();
    }

    /**
     * 圆形描黑过程
     * 
     */
    private void drawFill(Canvas canvas) {
        if (circleProgress < radius) {
            // 覆盖块的画笔
            Paint fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(getTranslucentColor());
            // The disc grows one pixel per frame, so with radius 16 it is full after 16 frames.
            circleProgress = circleProgress >= radius ? radius : circleProgress + 1f;
            // 画出逐渐增大的半透明圆
            canvas.drawCircle(radius, radius, circleProgress, fillPaint);
        } else { // 圆已经绘制完成后再挖空中心
            // 先画覆盖
            Bitmap tmpBitmap = Bitmap.createBitmap(2 * radius, 2 * radius, Bitmap.Config.ARGB_8888);
            Canvas tmpCanvas = new Canvas(tmpBitmap);
            // 覆盖块的画笔
            Paint coverPaint = new Paint();
            coverPaint.setAntiAlias(true);
            coverPaint.setColor(getTranslucentColor());
            tmpCanvas.drawCircle(radius, radius, radius, coverPaint);

            // 画出圆圈，挖空
            Paint clearPaint = new Paint();
            clearPaint.setAntiAlias(true);
            clearPaint.setColor(getResources().getColor(android.R.color.transparent));
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            // 增加凹陷部分
            if (ringPhase >= 50) { // 开始增大凹陷圆
                clearRadius = clearRadius >= radius ? radius : clearRadius + 1f;
            } else { // 先修圆圈样式
                clearRadius = clearRadius >= (radius - ringWidth) ? (radius - ringWidth) : clearRadius + 1f;
            }

            tmpCanvas.drawCircle(radius, radius, clearRadius, clearPaint);
            canvas.drawBitmap(tmpBitmap, 0, 0, new Paint());// 画出当前位图

            // Once ringPhase is positive, onDraw starts the arc, so the arc already spins over the
            // ring while the cut is still holding.
            if (clearRadius >= (radius - ringWidth)) { // 凹陷圆达到内圆大小后计数
                ringPhase++;
            }

            if (clearRadius >= radius) {
                finished = true; // 表示完成描黑动画
            }

        }
    }

    /**
     * 返回半透明的进度颜色
     * 
     * @return 最终色值
     */
    protected  int getTranslucentColor() {
        // Keeps the RGB channels and replaces alpha with 128; for 0xFF112233 the result is
        // 0x80112233.
        int r = (progressColor >> 16) & 0xff;
        int g = (progressColor >> 8) & 0xff;
        int b = (progressColor >> 0) & 0xff;

        return Color.argb(128, r, g, b);

    }

    /**
     * 画出旋转的扇形圆环：扇形先增大到一定角度，再收缩，同时不断旋转
     *
     * @param canvas 画布
     */
    private void drawSweep(Canvas canvas) {
        // startAngle is reduced only here, so the angle drawn can exceed 359 by up to one frame's
        // step.
        if (startAngle >= 360) {
            startAngle = startAngle % 360;
        }

        // With rotate 4 and progress 6, the sweep grows 1, 7, and so on up to 295 after 49 frames,
        // then shrinks by 6 per frame back to 1, and growth resumes. While shrinking, the start
        // moves 10 per frame and the sweep loses 6, so the leading edge still advances 4 per frame
        // while the trailing edge catches up.
        if (sweepAngle < 290 && !shrinking) {
            startAngle += rotateRate;
            sweepAngle += progressRate;
        } else {
            shrinking = true;
            startAngle += (rotateRate + progressRate);
            sweepAngle -= progressRate;
            shrinking = sweepAngle > progressRate;
        }

        Bitmap tmpBitmap = Bitmap.createBitmap(2 * radius, 2 * radius, Bitmap.Config.ARGB_8888);
        Canvas tmpCanvas = new Canvas(tmpBitmap);
        // 覆盖块的画笔
        Paint coverPaint = new Paint();
        coverPaint.setAntiAlias(true);
        coverPaint.setColor(progressColor);
        // 圆弧
        RectF oval = new RectF(0, 0, 2 * radius, 2 * radius);
        // useCenter draws a pie wedge; clearing the inner circle below leaves only its band on the
        // ring.
        tmpCanvas.drawArc(oval, startAngle, sweepAngle, true, coverPaint);

        // 画出圆圈，挖空
        Paint clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(getResources().getColor(android.R.color.transparent));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        tmpCanvas.drawCircle(radius, radius, radius - ringWidth, clearPaint);
        canvas.drawBitmap(tmpBitmap, 0, 0, new Paint());// 画出当前位图

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animated && !finished) {
            drawFill(canvas);
        }
        // Without animation, the arc is drawn from the first frame.
        if (!animated || ringPhase > 0) {
            drawSweep(canvas);
        }
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Sets the ring colour, not the view background. super is not called, so the background
        // stays as it was.
        this.progressColor = color;
    }

}
