/*
 * A circular progress ring drawn behind centered text: a full grey track plus a colored arc that
 * runs clockwise from twelve o'clock with a sweep that follows currentPercent. The constructor
 * reads the styled attributes by index and then initLayout adds two overlapping, centered text
 * groups: a percentage with a subtitle, and value/unit pairs. showPercent decides which of the two
 * is visible. setPerCent posts animationRunnable, which steps currentPercent toward targetPercent,
 * rewrites the percentage text and invalidates until the two match; isAnimating keeps the runnable
 * from being posted twice.
 */
package com.nd.enaea.android.edu.study.commune.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.enaea.android.edu.study.commune.R;

import java.math.BigDecimal;

/**
 * 环形进度条
 */


public class DownloadProgressBar extends RelativeLayout {

    /**
     * ARGB defaults for the arc and the track.
     */
    private static final int DEFAULT_PROGRESS_COLOR = 0xff3598db;
    private static final int DEFAULT_BACKGROUND_COLOR = 0xffd9d9d9;

    private int progressColor;

    private int backgroundColor;

    private float strokeWidth;

    /**
     * currentPercent is the value being drawn and targetPercent the value it moves toward.
     */
    private int currentPercent;

    private int targetPercent;

    private boolean showPercent = true;

    /**
     * Not read from attributes; true hides the right value and its unit.
     */
    private boolean onlyShowCurrentProgress = true;

    private float percentTextSize;

    private float subtitleTextSize;

    private float valueTextSize;

    private float labelTextSize;

    private int textColor;

    private String leftUnit;

    private String rightUnit;

    /**
     * When true the text follows currentPercent step by step; otherwise it shows targetPercent.
     */
    private boolean animateText;

    private boolean isAnimating;

    private String subtitle;

    private Paint progressPaint;

    private LinearLayout percentLayout;

    private TextView percentText;

    private TextView subtitleView;

    private LinearLayout detailLayout;

    private TextView leftValueView;

    private TextView leftUnitView;

    private TextView rightValueView;

    private TextView rightUnitView;

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; this turns it back on so the ring is drawn.
        setWillNotDraw(false);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressBar);
        setTypedArray(typedArray);
        initLayout(context);
    }

    // 按 R.styleable.DownloadProgressBar 中的下标读取属性
    private void setTypedArray(TypedArray typedArray) {
        // Order matters: progressColor is read before textColor, which uses it as its default. The
        // final setPerCent posts the runnable, which runs only after initLayout has created the
        // text views.
        progressColor = typedArray.getColor(1, DEFAULT_PROGRESS_COLOR);
        backgroundColor = typedArray.getColor(0, DEFAULT_BACKGROUND_COLOR);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The default is 6dp, converted to pixels here.
        strokeWidth = typedArray.getDimension(13, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics));

        showPercent = typedArray.getBoolean(11, true);
        percentTextSize = typedArray.getDimension(6, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, metrics));
        valueTextSize = typedArray.getDimension(3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 35, metrics));
        labelTextSize = typedArray.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, metrics));

        textColor = typedArray.getColor(5, progressColor);
        leftUnit = typedArray.getString(9);
        rightUnit = typedArray.getString(10);
        animateText = typedArray.getBoolean(12, true);

        subtitle = typedArray.getString(7);
        subtitleTextSize = typedArray.getDimension(8, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics));

        // Runs inside the constructor, but animationRunnable already exists because field
        // initializers run before the constructor body.
        setPerCent(typedArray.getInteger(4, 0));

        typedArray.recycle();
    }

    /**
     * Sets current and target to the same value, so the runnable finds nothing to step: it writes
     * the text once, invalidates and stops. Values are not clamped; 150 gives a 540-degree sweep,
     * which Canvas draws as a full ring.
     */
    public void setPerCent(int perCent) {
        targetPercent = perCent;
        currentPercent = perCent;
        if (!isAnimating) {
            isAnimating = true;
            this.post(animationRunnable);
        }
    }

    public void setPerTextColor(int color) {
        percentText.setTextColor(color);
    }

    protected void initLayout(Context context) {
        RelativeLayout.LayoutParams outLinearLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        outLinearLayoutParams.addRule(CENTER_IN_PARENT);

        //百分比布局
        percentLayout = new LinearLayout(context);
        percentLayout.setLayoutParams(outLinearLayoutParams);
        percentLayout.setOrientation(LinearLayout.VERTICAL);

        // 百分比
        percentText = new TextView(context);
        LinearLayout.LayoutParams percentParams = getDefaultLayoutParams();
        // Raw pixels, not dp.
        percentParams.topMargin = 16;
        percentText.setLayoutParams(percentParams);
        percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, percentTextSize);
        percentText.setTextColor(progressColor);
        percentText.setShadowLayer(8, 0, 6, 0x0f000000);
        percentLayout.addView(percentText);
        // Placeholder until the runnable writes the percentage.
        percentText.setText("-/-");

        // 副标题
        subtitleView = new TextView(context);
        subtitleView.setText(subtitle);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
        subtitleView.setTextColor(getResources().getColor(android.R.color.white));
        subtitleView.setLayoutParams(getDefaultLayoutParams());
        percentLayout.addView(subtitleView);

        addView(percentLayout);

        // 数值布局
        detailLayout = new LinearLayout(context);
        // Both groups share one centered LayoutParams and overlap, so only one is visible at a
        // time.
        detailLayout.setLayoutParams(outLinearLayoutParams);
        detailLayout.setOrientation(LinearLayout.VERTICAL);

        // 左值
        leftValueView = new TextView(context);
        leftValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        leftValueView.setTextColor(getResources().getColor(android.R.color.white));
        leftValueView.setLayoutParams(getDefaultLayoutParams());
        detailLayout.addView(leftValueView);
        // 左值单位
        leftUnitView = new TextView(context);
        leftUnitView.setText(leftUnit);
        leftUnitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        leftUnitView.setTextColor(getResources().getColor(android.R.color.white));
        leftUnitView.setLayoutParams(getDefaultLayoutParams());
        detailLayout.addView(leftUnitView);
        // 右值
        rightValueView = new TextView(context);
        rightValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        rightValueView.setTextColor(getResources().getColor(android.R.color.white));
        rightValueView.setLayoutParams(getDefaultLayoutParams());
        detailLayout.addView(rightValueView);
        // 右值单位
        rightUnitView = new TextView(context);
        rightUnitView.setText(rightUnit);
        rightUnitView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        rightUnitView.setTextColor(getResources().getColor(android.R.color.white));
        rightUnitView.setLayoutParams(getDefaultLayoutParams());
        detailLayout.addView(rightUnitView);

        addView(detailLayout);

        percentLayout.setVisibility(showPercent ? VISIBLE : GONE);
        detailLayout.setVisibility(showPercent ? GONE : VISIBLE);
        rightValueView.setVisibility(onlyShowCurrentProgress ? GONE : VISIBLE);
        rightUnitView.setVisibility(onlyShowCurrentProgress ? GONE : VISIBLE);
    }

    private LinearLayout.LayoutParams getDefaultLayoutParams() {
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER;
        return linearLayoutParams;
    }

    public boolean isOnlyShowCurrentProgress() {
        return onlyShowCurrentProgress;
    }

    public boolean isShowPercent() {
        return showPercent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Created once and reused by every draw; drawRing resets its width and color each time.
        if (null == progressPaint) {
            progressPaint = new Paint();
            progressPaint.setAntiAlias(true);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setFilterBitmap(true);
        }

        drawRing(canvas, progressPaint);
        super.onDraw(canvas);
    }

    /**
     * 绘制环形
     */
    private void drawRing(Canvas canvas, Paint paint) {
        // Integer math: 33 percent gives 11880 / 100 = 118 degrees, and 100 gives 360.
        int value = currentPercent * 360 / 100;// 当前值对应的角度

        int offset = Math.round(strokeWidth);
        // The rectangle is inset by a whole stroke width while the stroke is centered on it.
        // Example: 18 px leaves a 9 px margin and the ring covers 9 to 27 px from the edge.
        final RectF rect = new RectF(offset, offset, getWidth() - offset, getHeight() - offset);// 外接矩形

        paint.setStrokeWidth(offset);
        paint.setColor(backgroundColor);
        // A full track starting at -90 degrees, the top, drawn before the progress arc so that the
        // arc sits on top.
        drawArcSegment(rect, -90, 360, offset >> 1, canvas, paint);

        paint.setColor(progressColor);
        paint.setShadowLayer(8.0f, 0, 6, 0x0f000000);// 作用于进度
        drawArcSegment(rect, -90, value, offset >> 1, canvas, paint);
    }

    private void drawArcSegment(RectF rect, float startAngle, float swipeAngle, int linePadding, Canvas canvas, Paint paint) {
        final RectF rect0 = rect;
        // useCenter false draws an open arc, not a pie wedge.
        canvas.drawArc(rect0, startAngle, swipeAngle, false, paint);
    }

    public void setProgress(float value, float total) {
        leftValueView.setText(formatValue(value));
        rightValueView.setText(formatValue(total));
        // Example: 3 of 8 gives 37.5, truncated to 37. A total of 0 does not throw: float division
        // gives Infinity, cast to Integer.MAX_VALUE, or NaN for 0/0, cast to 0.
        setPerCent((int) (100 * value / total));
    }

    public void setProgress(float value, float total, String percent) {
        leftValueView.setText(formatValue(value));
        rightValueView.setText(formatValue(total));
        // Sets the text directly and leaves the ring and the percent value unchanged; the Spanned
        // overload below does the same.
        percentText.setText(percent);
    }

    public void setProgress(float value, float total, Spanned percent) {
        leftValueView.setText(formatValue(value));
        rightValueView.setText(formatValue(total));
        percentText.setText(percent);
    }

    /**
     * Rounds half-up to two decimals. A result with no hundredths prints as the whole part of the
     * rounded result: 3.004 gives "3" and 2.5 gives "2.5".
     */
    public static String formatValue(float value) {
        // Built from the exact binary value of the float, so rounding follows that value rather
        // than its printed form.
        BigDecimal bigDecimal = new BigDecimal(value);
        float result = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        if(isWhole(result)) {
            return String.valueOf((int) result);
        } else {
            return String.valueOf(result);
        }
    }

    private static boolean isWhole(float value) {
        // Compares the whole part times 100 with the truncated hundredths: 4.0 gives 400 and 400,
        // so it is whole; 7.25 gives 700 and 725, so it is not.
        if ((int)value * 100 == (int)(value* 100)) {
            return true;
        }
        return false;
    }

    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
        // Switches which text group is shown; the ring is unaffected.
        percentLayout.setVisibility(showPercent ? VISIBLE : GONE);
        detailLayout.setVisibility(showPercent ? GONE : VISIBLE);
    }

    public void setOnlyShowCurrentProgress(boolean onlyShowCurrentProgress) {
        this.onlyShowCurrentProgress = onlyShowCurrentProgress;
        rightValueView.setVisibility(onlyShowCurrentProgress ? GONE : VISIBLE);
        rightUnitView.setVisibility(onlyShowCurrentProgress ? GONE : VISIBLE);
    }

    private void setPerText(int text) {
        // Skipped while the detail group is shown. The span doubles the whole text relative to
        // percentTextSize, so the default 10sp displays at 20sp.
        if (!showPercent) return;
        String percentStr = text + "%";
        final Spannable.Factory factory = new Spannable.Factory();
        Spannable spannable = factory.newSpannable(percentStr);
        spannable.setSpan(new RelativeSizeSpan(2.0f), 0, percentStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        percentText.setText(spannable);
    }

    private final Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            // Each step covers an eighth of the remaining distance plus 1, so small gaps still
            // close. Example: 0 to 100 goes +13 to 13, then +11 to 24. Overshoot is clamped; the
            // downward branch mirrors this.
            if (currentPercent < targetPercent) {
                currentPercent += ((targetPercent - currentPercent) >> 3) + 1;
                if (currentPercent > targetPercent) {
                    currentPercent = targetPercent;
                }
            } else if (currentPercent > targetPercent) {
                currentPercent -= ((currentPercent - targetPercent) >> 3) + 1;
                if (currentPercent < targetPercent) {
                    currentPercent = targetPercent;
                }
            }

            setPerText(animateText ? currentPercent : targetPercent);
            invalidate();

            if (currentPercent != targetPercent) {
                // Reposts every 30 ms until the two values match, then clears isAnimating so the
                // next setPerCent posts again.
                postDelayed(this, 30);
            } else {
                isAnimating = false;
            }
        }
    };

}
