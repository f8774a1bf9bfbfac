/*
 * Shows a countdown as a day label plus hour, minute and second FlipsView pairs, driven by a
 * CountDownTicker that ticks once a second. startCountDown cancels any running ticker, draws the
 * starting value directly, then starts a new ticker whose ticks split the remaining milliseconds
 * and animate each pair. When the ticker finishes it cancels itself, calls onCountDownEnd and sets
 * the digits to zero. setCountDownValues must be called before startCountDown to take effect, and
 * the listener is read at each callback.
 */
package com.nd.enaea.android.edu.study.commune.view.util.NumberCDViewUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nd.enaea.android.edu.study.commune.R;

public class NumberCDView extends FrameLayout {

    private TextView dayView;
    private FlipsView hourView;
    private FlipsView minuteView;
    private FlipsView secondView;
    private CountDownTicker timer;
    private CountDownListener listener;
    // 默认显示五秒
    private long countDownValue = 5 * 1000;

    public NumberCDView(Context context) {
        this(context, null);
    }

    public NumberCDView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberCDView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_flip_view_layout, this);
        dayView = findViewById(R.id.day_flip_view);
        hourView = findViewById(R.id.hour_flip_view);
        minuteView = findViewById(R.id.minute_flip_view);
        secondView = findViewById(R.id.second_flip_view);
    }

    /**
     * Splits a duration into whole days, hours, minutes and seconds, each part dropping what the
     * larger parts hold; for example 90061000 ms gives [1, 1, 1, 1], and leftover milliseconds are
     * truncated.
     */
    public static int[] splitMillis(long ms) {
        int[] ret = new int[4];
        ret[0] = (int) (ms / (1000 * 60 * 60 * 24));
        ret[1] = (int) (ms / (1000 * 60 * 60) - ret[0] * 24);
        ret[2] = (int) (ms / (1000 * 60) - ret[0] * 24 * 60 - ret[1] * 60);
        ret[3] = (int) ((ms / 1000) - ret[0] * 24 * 60 * 60 - ret[1] * 60 * 60 - ret[2] * 60);
        return ret;
    }

    private void updateDisplay(long ms) {
        if (ms > 0) {
            int[] values = splitMillis(ms);
            dayView.setText(values[0] + "天");
            hourView.setValue(values[1]);
            minuteView.setValue(values[2]);
            secondView.setValue(values[3]);
            // The day label is hidden once days reach 0; it is made visible again only when a new
            // countdown starts.
            if (values[0] == 0) {
                dayView.setVisibility(GONE);
            }
        } else {
            if (timer != null && !timer.isCancelled()) {
                timer.cancel();
            }
            if (listener != null) {
                listener.onCountDownFinish();
            }
        }
    }


    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void pause() {
        if (timer != null) {
            timer.pause();
        }
    }

    public void startCountDown() {
        if (timer != null && !timer.isCancelled()) {
            timer.cancel();
            timer = null;
        }
        // The first frame is placed with setTimeValue so no flip runs; later ticks use setValue
        // and animate.
        int[] values = splitMillis(countDownValue);

        dayView.setText(values[0] + "天");
        hourView.setTimeValue(values[1]);
        minuteView.setTimeValue(values[2]);
        secondView.setTimeValue(values[3]);
        if(values[0]==0){
            dayView.setVisibility(GONE);
        } else {
            dayView.setVisibility(VISIBLE);
        }


        // An interval of 1000 is not above 1000, so the ticker adds no extra 15 ms to the
        // duration.
        timer = new CountDownTicker(countDownValue, 1000, "NumberCDView") {
            @Override
            public void onTick(long millisUntilFinished) {
                updateDisplay(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // timer here is this view's field, which holds this ticker because it is assigned
                // before start.
                if (!timer.isCancelled()) {
                    timer.cancel();
                }
                if (listener != null) {
                    listener.onCountDownEnd();
                }
                dayView.setVisibility(GONE);
                hourView.setTimeValue(0);
                minuteView.setTimeValue(0);
                secondView.setTimeValue(0);
            }
        };
        // With a value of zero or less no ticker runs and no end callback fires; the view only
        // shows the split of that value.
        if (countDownValue > 0) {
            timer.start();
        }
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setCountDownValues(long countDownValues) {
        this.countDownValue = countDownValues;
    }

    public interface CountDownListener {
        void onCountDownFinish();
        void onCountDownEnd();
    }

}
