package com.nd.enaea.android.edu.study.commune.view.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatButton;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The "send code" button of the SMS screens. The screen broadcasts action "0" once a code has
 * been sent, which disables the button and counts down ("59s"); action "1" (or reset) stops the
 * countdown. When it ends the button is enabled again and reads the retry text. The end time is
 * kept per button id for the life of the process, so a recreated screen resumes the countdown
 * through restoreState.
 */
public class TimeButton extends AppCompatButton {

    public static final String ACTION_START = "0";
    public static final String ACTION_RESET = "1";

    private static final SparseArray<Long> END_TIMES = new SparseArray<>();

    /** Non-null only while a countdown runs. */
    public Timer timer;
    public TimerTask timerTask;

    private String initialText = "";
    private String retryText = "";
    private long duration = 60 * 1000L;
    private long endTime;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_START.equals(intent.getAction())) {
                start(SystemClock.elapsedRealtime() + duration);
            } else if (ACTION_RESET.equals(intent.getAction())) {
                reset();
            }
        }
    };

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TimeButton setInitialText(String text) {
        this.initialText = text;
        if (timer == null) {
            setText(text);
        }
        return this;
    }

    public TimeButton setRetryText(String text) {
        this.retryText = text;
        return this;
    }

    /** Countdown length in milliseconds. */
    public TimeButton setDuration(long millis) {
        this.duration = millis;
        return this;
    }

    /** Resumes a countdown that was running for this button before the screen was recreated. */
    public void restoreState(Bundle savedInstanceState) {
        Long end = END_TIMES.get(getId());
        if (end != null && end > SystemClock.elapsedRealtime()) {
            start(end);
        }
    }

    /** Milliseconds left, 0 when no countdown runs. */
    public long getTime() {
        return timer == null ? 0 : Math.max(0, endTime - SystemClock.elapsedRealtime());
    }

    /** Stops the countdown and makes the button usable again. */
    public void reset() {
        stopTimer();
        END_TIMES.remove(getId());
        setEnabled(true);
        setText(initialText);
    }

    private void start(long end) {
        stopTimer();
        endTime = end;
        END_TIMES.put(getId(), end);
        setEnabled(false);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        tick();
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    private void tick() {
        long left = endTime - SystemClock.elapsedRealtime();
        if (timer == null) {
            return;
        }
        if (left <= 0) {
            stopTimer();
            END_TIMES.remove(getId());
            setEnabled(true);
            setText(retryText);
        } else {
            setText((left + 999) / 1000 + "s");
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        timerTask = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_START);
        filter.addAction(ACTION_RESET);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(receiver);
        stopTimer();
        super.onDetachedFromWindow();
    }
}
