/*
 * Draws a scanner overlay: a dimmed mask around a frame rectangle, a thin border, four corner
 * brackets and an animated laser in one LaserStyle. The frame size is fixed at construction as
 * 0.625 of the shorter screen side, and onMeasure places it from screen pixel sizes rather than
 * the view's own size. Each onDraw paints mask, laser, border and corners in that order, then asks
 * for another redraw of the frame area after 15 ms, so the animation keeps running while the view
 * is drawn. laserY and laserBottom hold the laser state that each draw method advances.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

public final class ViewfinderView extends View {

    /**
     * A 15 ms delay allows at most about 66 redraws per second.
     */
    private static final long REFRESH_DELAY_MS = 15;
    /**
     * 扫描线距扫描框边的距离
     */
    private static final int LINE_MARGIN = 20;
    /**
     * 扫描角线宽度
     */
    private static final int CORNER_THICKNESS = 8;
    /**
     * 扫描角线长度
     */
    private static final int CORNER_LENGTH = 75;

    /**
     * 每次更新扫描线需要移动的距离
     */
    private static final int LASER_STEP = 6;

    /**
     * 扫描线的高度
     */
    private static final int LASER_HEIGHT = 10;

    /**
     * Screen pixel sizes are read once in initPaint, and frame placement uses them rather than the
     * measured view size.
     */
    private int screenWidth, screenHeight;

    private Paint paint;
    private Rect frameRect;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewfinderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint(context, attrs);
    }

    /**
     * 用一个枚举定义扫描线的样式已于区分
     */
    public enum LaserStyle {
        /**
         * 不绘制扫描线
         */
        NONE(0),

        /**
         * 来回移动的扫描线
         */
        LINE(1),

        /**
         * 网格状的扫描区域
         */
        GRID(2),

        /**
         * 一个移动的渐变扫描区域
         */
        GRADIENT(3);

        private int mValue;

        LaserStyle(int value) {
            mValue = value;
        }

        /**
         * Any value other than 0 to 3 maps to LINE.
         */
        private static LaserStyle fromValue(int value) {
            for (LaserStyle legacyMode : LaserStyle.values()) {
                if (legacyMode.mValue == value) {
                    return legacyMode;
                }
            }
            return LaserStyle.LINE;
        }
    }

    /**
     * 默认的蒙版的颜色
     */
    private int maskColor = Color.parseColor("#31000000");
    /**
     * 默认的扫描框边框的颜色
     */
    private int frameColor = Color.parseColor("#40FFFFFF");

    private int laserColor = Color.parseColor("#FF3B70FF");
    private int cornerColor = Color.parseColor("#FF3B70FF");

    /**
     * 扫描线的当前位置
     */
    public int laserY = 0;

    /**
     * 扫描线的结束位置
     */
    public int laserBottom = 0;

    /**
     * Both fields start at 0, so initPaint always replaces them with the same default, which makes
     * the frame square.
     */
    private int frameWidth = 0;
    private int frameHeight = 0;
    /**
     * GRADIENT is the starting style, and no method in this class assigns another.
     */
    private LaserStyle laserStyle = LaserStyle.GRADIENT;
    /**
     * 当扫描方式为GRID时，网格的列数
     */
    private int gridColumns = 20;
    /**
     * Height in pixels of the trail drawn above laserY in the GRADIENT and GRID styles. A value of
     * 0 or less makes the trail reach the frame top.
     */
    private int gradientHeight = 40;


    /**
     * 移动方向，下=0，上=1
     */
    private int laserDirection = 0;
    /**
     * The previous laserY, which drawLineLaser compares with the current value to tell whether the
     * line was moving up.
     */
    private int lastLaserY = 0;

    /**
     * Each corner is two filled bars drawn inward from the frame edges, CORNER_THICKNESS wide and
     * CORNER_LENGTH long. Example: for a frame at left 100, top 200, the top-left bars cover x 100
     * to 108 by y 200 to 275, and x 100 to 175 by y 200 to 208.
     */
    private void drawCorners(Canvas canvas, Rect rect) {
        paint.setColor(cornerColor);
        // 绘制四个角
        // 左上角
        canvas.drawRect(rect.left, rect.top, rect.left + CORNER_THICKNESS,
                rect.top + CORNER_LENGTH, paint);
        canvas.drawRect(rect.left, rect.top,
                rect.left + CORNER_LENGTH, rect.top + CORNER_THICKNESS, paint);

        // 右上角
        canvas.drawRect(rect.right - CORNER_THICKNESS, rect.top, rect.right,
                rect.top + CORNER_LENGTH, paint);
        canvas.drawRect(rect.right - CORNER_LENGTH, rect.top, rect.right,
                rect.top + CORNER_THICKNESS, paint);

        // 左下角
        canvas.drawRect(rect.left, rect.bottom - CORNER_THICKNESS,
                rect.left + CORNER_LENGTH, rect.bottom, paint);
        canvas.drawRect(rect.left, rect.bottom - CORNER_LENGTH,
                rect.left + CORNER_THICKNESS, rect.bottom, paint);

        // 右下角
        canvas.drawRect(rect.right - CORNER_THICKNESS,
                rect.bottom - CORNER_LENGTH, rect.right, rect.bottom, paint);
        canvas.drawRect(rect.right - CORNER_LENGTH,
                rect.bottom - CORNER_THICKNESS, rect.right, rect.bottom, paint);
    }

    /**
     * 绘制相机扫描框外围阴影效果
     *
     * @param canvas
     * @param rect   相机取景框
     * @param width
     * @param height
     */
    private void drawMask(Canvas canvas, Rect rect, int width, int height) {
        paint.setColor(maskColor);
        // The clear area runs from rect.left to rect.right + 1 and from rect.top to rect.bottom +
        // 1. It reaches one pixel past the right and bottom edges, where drawFrame's right and
        // bottom bars also end.
        canvas.drawRect(0, 0, width, rect.top, paint); // 取景框上部
        canvas.drawRect(0, rect.top, rect.left, rect.bottom + 1, paint); // 取景框左部
        canvas.drawRect(rect.right + 1, rect.top, width, rect.bottom + 1, paint); // 取景框右部
        canvas.drawRect(0, rect.bottom + 1, width, height, paint); // 取景框下部
    }

    /**
     * 绘制相机取景框边框
     *
     * @param canvas
     * @param rect   相机取景框
     */
    private void drawFrame(Canvas canvas, Rect rect) {
        paint.setColor(frameColor);
        // The border is four 2-pixel bars. The top and left bars lie inside the frame, while the
        // right bar spans right - 1 to right + 1 and the bottom bar spans bottom - 1 to bottom +
        // 1, straddling the edge.
        canvas.drawRect(rect.left, rect.top, rect.right + 1, rect.top + 1 + 1, paint);
        canvas.drawRect(rect.left, rect.top + 1 + 1, rect.left + 1 + 1, rect.bottom - 1, paint);
        canvas.drawRect(rect.right - 1, rect.top, rect.right + 1, rect.bottom - 1, paint);
        canvas.drawRect(rect.left, rect.bottom - 1, rect.right + 1, rect.bottom + 1, paint);
    }

    /**
     * 在扫描框中画一个不断移动的矩形来模拟扫描的效果
     */
    private void drawGradientLaser(Canvas canvas, Rect frame) {
        paint.setStrokeWidth(2);
        // st is the trail top. Example: with gradientHeight 40, frame.top 200 and laserY 300, st
        // is 260. While laserY is within 40 px of the top, st stays at frame.top, so the trail
        // never rises above the frame.
        int st;
        // 线性渐变，扫描区域实现上浅下深的效果
        if (gradientHeight > 0 && (laserY - frame.top) > gradientHeight) {
            st = laserY - gradientHeight;
        } else {
            st = frame.top;
        }
        // 画扫描线
        canvas.drawLine(frame.left, laserY, frame.right, laserY, paint);
        // 固定的蓝色渐变：完全透明到约25%不透明
        LinearGradient gradient = new LinearGradient(frame.left + frame.width() / 2, st, frame.left + frame.width() / 2, laserY,
                new int[]{0x003B70FF, 0x403B70FF}, new float[]{0, 1}, Shader.TileMode.CLAMP);
        // The shader stays on paint until drawLaser clears it. The rectangle shades from the first
        // gradient color at st to the second at laserY.
        paint.setShader(gradient);
        canvas.drawRect(frame.left, st, frame.right, laserY, paint);
        // The laser only moves downward and jumps back to frame.top once it reaches laserBottom.
        // Example: 300 px of travel at a step of 6 takes 50 frames, at least 0.75 s at the 15 ms
        // delay.
        if (laserY < laserBottom) {
            laserY += LASER_STEP;
        } else {
            laserY = frame.top;
        }
    }

    /**
     * 绘制移动的网格扫描区域
     *
     * @param canvas
     * @param frame
     */
    private void drawGridLaser(Canvas canvas, Rect frame) {
        paint.setStrokeWidth(2);
        // 线性渐变，扫描区域实现上浅下深的效果
        int st;
        if (gradientHeight > 0 && (laserY - frame.top) > gradientHeight) {
            st = laserY - gradientHeight;
        } else {
            st = frame.top;
        }
        // The grid lines shade from toOpaqueColor(c), which has alpha 0x01, at st to c itself at
        // laserY.
        int c = laserColor;
        // 画栅格
        LinearGradient gradient = new LinearGradient(frame.left + frame.width() / 2, st,
                frame.left + frame.width() / 2, laserY, new int[]{toOpaqueColor(c), c}, new float[]{0,
                1}, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        // w is the float column width. Example: a 450 px frame with 20 columns gives 22.5, and the
        // loop draws the 19 inner vertical lines at left + 22.5, left + 45 and so on, each from st
        // to laserY.
        float w = frame.width() * 1.0f / gridColumns;
        for (int i = 1; i < gridColumns; i++) {
            canvas.drawLine(frame.left + i * w, st, frame.left + i * w, laserY, paint);
        }
        // h is the trail height, capped at gradientHeight. Horizontal lines are spaced w apart
        // upward from laserY. Example: h 40 and w 22.5 give 40 / 22.5 = 1.78, so lines are drawn
        // for i = 0 and i = 1.
        int h;
        if (gradientHeight > 0 && (laserY - frame.top) > gradientHeight) {
            h = gradientHeight;
        } else {
            h = (laserY - frame.top);
        }
        for (int i = 0; i <= h / w; i++) {
            canvas.drawLine(frame.left, laserY - i * w, frame.right, laserY - i * w, paint);
        }
        // The grid wraps to frame.top the same way the gradient laser does.
        if (laserY < laserBottom) {
            laserY += LASER_STEP;
        } else {
            laserY = frame.top;
        }
    }

    /**
     * 按当前样式绘制扫描效果
     *
     * @param canvas
     * @param rect
     */
    private void drawLaser(Canvas canvas, Rect rect) {
        // A null style draws nothing, and NONE falls to the default branch and draws nothing as
        // well.
        if (laserStyle == null) {
            return;
        }

        paint.setColor(laserColor);
        switch (laserStyle) {
            case LINE:
                drawLineLaser(canvas, rect);
                break;
            case GRID:
                drawGridLaser(canvas, rect);
                break;
            case GRADIENT:
                drawGradientLaser(canvas, rect);
                break;
            default:
                break;
        }
        // Clearing the shader keeps the border and corners, drawn after this, from picking up the
        // laser gradient.
        paint.setShader(null);
    }

    /**
     * Unlike the other styles, this one bounces: laserDirection 0 steps the line down by
     * LASER_STEP and 1 steps it up. The shader shades from toOpaqueColor(laserColor) at laserY to
     * laserColor at laserY + LASER_HEIGHT, mirrored beyond that.
     */
    private void drawLineLaser(Canvas canvas, Rect rect) {
        LinearGradient ShaderFromTopToBottom = new LinearGradient(rect.left, laserY, rect.left,
                laserY + LASER_HEIGHT, toOpaqueColor(laserColor), laserColor, Shader.TileMode.MIRROR);
        paint.setShader(ShaderFromTopToBottom);

        // 正在向上移动
        if (lastLaserY > laserY) {
            if (laserY <= rect.top) {
                laserDirection = 0;
            } else {
                laserDirection = 1;
            }
        } else {
            if (laserY <= laserBottom) {
                laserDirection = 0;
            } else {
                laserDirection = 1;
            }
        }
        // Both branches draw the same oval, inset LINE_MARGIN from each side, and differ only in
        // the step sign. Example: laserBottom 470 and laserY 470 moving down draws and moves to
        // 476. On the next frame 476 > 470 sets direction 1, so it steps back to 470 and keeps
        // rising until laserY <= rect.top.
        if (laserY <= laserBottom && laserDirection == 0) {
            canvas.drawOval(new RectF(rect.left + LINE_MARGIN, laserY, rect.right - LINE_MARGIN,
                    laserY + LASER_HEIGHT), paint);
            lastLaserY = laserY;
            laserY = laserY + LASER_STEP;
        } else {
            canvas.drawOval(new RectF(rect.left + LINE_MARGIN, laserY, rect.right - LINE_MARGIN,
                    laserY + LASER_HEIGHT), paint);
            lastLaserY = laserY;
            laserY = laserY - LASER_STEP;
        }
    }

    /**
     * 获取屏幕尺寸
     *
     * @return 返回一个DisplayMetrics实例
     */
    private DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }


    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {

        // Nothing is drawn until onMeasure has created frameRect.
        if (frameRect == null) {
            return;
        }
        // Zero means unset: the first frame starts laserY at the frame top and sets laserBottom
        // LASER_HEIGHT above the frame bottom. Both fields are public, so setting either to 0
        // restarts the laser. A later onMeasure that moves frameRect does not update them unless
        // one of them is reset to 0.
        if (laserY == 0 || laserBottom == 0) {
            laserY = frameRect.top;
            laserBottom = frameRect.bottom - LASER_HEIGHT;
        }

        // The mask uses the canvas size, so it covers the whole drawing area around the frame.
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        // Draw all the viewfinder stuff
        drawMask(canvas, frameRect, width, height);
        drawLaser(canvas, frameRect);
        drawFrame(canvas, frameRect);
        // Border and corners are painted after the laser so they sit on top of it. The redraw
        // request that follows covers the frame grown by LINE_MARGIN on every side and is made
        // again on every draw.
        drawCorners(canvas, frameRect);

        // 请求重绘扫描框区域（更新扫描线）
        postInvalidateDelayed(REFRESH_DELAY_MS, frameRect.left - LINE_MARGIN, frameRect.top
                        - LINE_MARGIN, frameRect.right + LINE_MARGIN,
                frameRect.bottom + LINE_MARGIN);

    }

    /**
     * Replaces the top byte of the 8-digit hex form with 01, so despite its name the result has
     * alpha 0x01. Example: 0xFF112233 gives "ff112233", then "01112233", then 0x01112233. A color
     * whose alpha is below 0x10 prints fewer than 8 digits, so substring(2) would cut into the RGB
     * digits.
     */
    public int toOpaqueColor(int color) {
        return Integer.valueOf("01" + Integer.toHexString(color).substring(2), 16);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a 1080 x 1920 screen with a 675 px frame and no padding gives l = (1080 - 675)
        // / 2 = 202 and t = (1920 - 675) / 2 - 100 = 522, so frameRect spans 202,522 to 877,1197.
        int l = (screenWidth - frameWidth) / 2 + getPaddingLeft() - getPaddingRight();
        int t = (screenHeight - frameHeight) / 2 + getPaddingTop() - getPaddingBottom() - 100;
        // Every measure pass creates a new Rect.
        frameRect = new Rect(l, t, l + frameWidth, t + frameHeight);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The default frame side uses the shorter screen dimension; for example, 1080 x 1920 gives
        // 675.
        screenWidth = getDisplayMetrics().widthPixels;
        screenHeight = getDisplayMetrics().heightPixels;
        // 设置默认宽高为屏幕的0.625，即是1.6倍关系
        int screenDefaultFrameWidth = (int) (Math.min(screenWidth, screenHeight) * 0.625f);
        // 设置扫描框默认宽高
        if (frameWidth <= 0 || frameWidth > screenWidth) {
            frameWidth = screenDefaultFrameWidth;
        }
        if (frameHeight <= 0 || frameHeight > screenHeight) {
            // The height also takes the width-based default, so the frame is square.
            frameHeight = screenDefaultFrameWidth;
        }
    }

}
