/*
 * Turns a rounded button into a loading indicator and back. showLoading disables it, clears its
 * text and, over 500 ms, narrows its GradientDrawable background from full width to a centred
 * square while rounding the corners; it then spins a 270-degree arc drawn in onDraw. The
 * background is sized from viewWidth and viewHeight, which onMeasure records, and every state
 * change reuses it. sweepAngle is the only link between the spinner animator and onDraw.
 * stopLoading or restoreState cancels the spinner and restores the full-size background, corner
 * radius 15, the given text and the enabled state.
 */
package com.nd.enaea.android.edu.study.commune.view.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

import com.nd.enaea.android.edu.study.commune.R;

public class NbButton extends AppCompatButton{
    private Paint paint;
    /**
     * Start angle of the arc in degrees, from 0 to 360. It is written by the spinner on each frame
     * and read by onDraw.
     */
    private int sweepAngle;
    private ValueAnimator spinnerAnimator;

    /**
     * onDraw paints the arc only while this is true.
     */
    private boolean loading;
    private GradientDrawable background;

    /**
     * Set only from EXACTLY measure specs; under AT_MOST or UNSPECIFIED they keep their previous
     * value, initially 0.
     */
    private int viewWidth;
    private int viewHeight;
    public NbButton(Context context) {
        super(context);
        init(context);

    }

    public NbButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NbButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        loading=false;

        background = new GradientDrawable();
        setBackDrawable(context, R.color.red_f6bdbb);
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.white));
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(2);
    }

    private void startSpinner(){
        // Cancelling first keeps a single animator writing sweepAngle.
        if (spinnerAnimator != null){
            spinnerAnimator.cancel();
        }
        spinnerAnimator = ValueAnimator.ofInt(0,360);
        spinnerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                sweepAngle=(int)animator.getAnimatedValue();
                invalidate();
            }
        });
        spinnerAnimator.setInterpolator(new LinearInterpolator());
        // The spinner repeats until stopLoading or restoreState cancels it, making one full turn
        // each 500 ms.
        spinnerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinnerAnimator.setDuration(500);
        spinnerAnimator.start();

    }

    public void stopLoading(String text){
        loading = false;
        if (spinnerAnimator != null){
            spinnerAnimator.cancel();
        }
        restoreState(text);

    }

    public void restoreState(String text) {
        if (spinnerAnimator != null){
            spinnerAnimator.cancel();
        }
        setVisibility(VISIBLE);
        background.setBounds(0,0,viewWidth,viewHeight);
        background.setCornerRadius(15);
        setBackground(background);
        setText(text);
        loading = false;
        setEnabled(true);

    }

    public void showLoading(){
        setEnabled(false);
        loading = true;
        setText("");
        // Width 300, height 100: at animatedWidth 200, left is 50 and right is 250. At the end,
        // 100 gives left 100 and right 200, a centred 100 by 100 box.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(viewWidth,viewHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                int animatedWidth = (int) valueAnimator.getAnimatedValue();
                int left = (viewWidth - animatedWidth)/2;
                int right = viewWidth - left;
                background.setBounds(left,0,right,viewHeight);
            }
        });

        // The animator calls GradientDrawable.setCornerRadius by property name, from 120 down to
        // viewHeight/2 (integer division), e.g. 50 for height 100, which makes the square a
        // circle.
        ObjectAnimator valueAnimatorCorner = ObjectAnimator.ofFloat(background,"cornerRadius",120,viewHeight/2);


        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500);
        animatorSet.playTogether(valueAnimator,valueAnimatorCorner);
        animatorSet.start();

        startSpinner();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loading){
            // Height 100, width 300: offsize 10, end 90, left 105, right 192, so the oval is (108,
            // 10, 192, 90), inset from the top and bottom by a tenth of the height.
            int offsize = getHeight()/10;
            int end =getHeight() - offsize;
            int left = getWidth()/2 - end/2;
            int right = getWidth()/2 + end/2-3;
            RectF oval = new RectF(left+3,offsize,right,end);
            canvas.drawArc(oval,sweepAngle,270,false,paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY){
            viewWidth = widthSize;
        }if (heightMode == MeasureSpec.EXACTLY){
            viewHeight = heightSize;
        }

    }

    /**
     * color is a colour resource id, not a colour value. Context.getColor(int) exists from API 23,
     * so older versions use Resources.getColor.
     */
    public void setBackDrawable(Context context, int color) {

        int drawableColor;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            drawableColor = context.getColor(color);
        } else {
            drawableColor = context.getResources().getColor(color);
        }
        background.setColor(drawableColor);
        background.setCornerRadius(15);
        setBackground(background);

    }
}
