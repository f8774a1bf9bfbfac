/*
 * Runs a countdown on an Android Handler: start fixes an end time on the elapsed-realtime clock
 * and posts a tick, and each tick calls onTick with the time left and reposts itself until that
 * time is used up, then calls onFinish. Pause saves the remaining time and drops pending ticks;
 * resume starts a new run from that saved time. The tick handler and the public methods all lock
 * the ticker itself, so the cancelled, paused and endTime state they share changes under one lock.
 */
package com.nd.enaea.android.edu.study.commune.view.util.NumberCDViewUtils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTicker {

    private final long initialDuration;
    private final long interval;
    /**
     * Deadline on the elapsedRealtime clock; every tick measures the time left against it.
     */
    private long endTime;
    private boolean cancelled = false;
    private boolean paused = false;
    private long remainingTime;
    private String tag;

    private static final int MSG_TICK = 1;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTicker.this) {
                // Stops the loop: no new tick is posted while cancelled or paused.
                if (cancelled || paused) {
                    return;
                }

                final long millisLeft = endTime - SystemClock.elapsedRealtime();

                // No further tick is posted after onFinish, so the loop ends here.
                if (millisLeft <= 0) {
                    onFinish();
                } else {

                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + interval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += interval;

                    // Example: with interval 1000 and an onTick taking 2300 ms, delay starts at
                    // -1300, the loop raises it to -300 and then to 700, and the next tick lands
                    // back on the interval grid.
                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };


    /**
     * @param millisInFuture    定时器长度在多少毫秒后结束
     * @param countDownInterval 回调之间的间隔(多少毫秒)
     * @param tag               计时器识别的tag
     */
    public CountDownTicker(long millisInFuture, long countDownInterval, String tag) {
        // 间隔大于1秒时总时长多加15毫秒
        initialDuration = countDownInterval > 1000 ? millisInFuture + 15 : millisInFuture;
        interval = countDownInterval;
        this.tag = tag;
    }


    /**
     * 启动定时器
     *
     * @param totalTime 毫秒级的远期时间
     * @return this
     */
    private synchronized CountDownTicker startWithDelay(final long totalTime) {
        cancelled = false;
        paused = false;
        handler.removeMessages(MSG_TICK);
        long millisInFuture = totalTime;
        // A zero or negative duration, for example a pause taken after the deadline, finishes at
        // once without any tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        endTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    /**
     * 返回计时器的tag
     *
     * @return tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * 检查当前计时器是否被取消
     *
     * @return cancelled
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * 暂停
     */
    public final synchronized void pause() {
        if (cancelled) {
            return;
        }
        paused = true;
        // May be zero or negative if paused after the deadline; resume then finishes immediately.
        remainingTime = endTime - SystemClock.elapsedRealtime();
        handler.removeMessages(MSG_TICK);
    }

    /**
     * 重新开始暂停的计时器
     */
    public final synchronized void resume() {
        if (cancelled || !paused) {
            return;
        }
        paused = false;
        startWithDelay(remainingTime);
    }

    /**
     * 开启定时器
     */
    public final synchronized void start() {
        startWithDelay(initialDuration);
    }

    /**
     * 取消定时器
     */
    public final synchronized void cancel() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 每个倒计时间隔要做的事
     * @param millisUntilFinished 剩余时间（毫秒）
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * 定时器结束时要做的事
     */
    public abstract void onFinish();
}
