/*
 * Runs a single shared 250 ms tick timer that turns elapsed ticks, scaled by a speed multiplier,
 * into periodic callbacks delivered on the main thread. countDownlite resets every counter,
 * disposes any earlier subscription and starts a new interval. Every 120 scaled ticks it fires the
 * counting callback, and every second such firing it also fires the project callback. The timer
 * ends through stopCountDown or when the lifecycle owner it is tied to reaches ON_DESTROY.
 */
package com.nd.enaea.android.edu.study.commune.view.util

import androidx.lifecycle.GenericLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object HeartBeatUtil {
    var originalTime = 0L         //初始总时间
    var totalTime = 0L          //总时间
    var timerNum = 0L          //定时器定时
    var timeFlag = 0L             //时间计数
    /**
     * Multiplier applied to raw tick counts; at 2.0 each 250 ms tick counts as two.
     */
    var doubleSpeedNum =1.0f   //倍数
    private var countDisposable: io.reactivex.disposables.Disposable? = null
    private var observedOwner: LifecycleOwner? = null
    private var runningFlag = false

    fun countDownlite(lifecycleOwner: LifecycleOwner,countingCallback: (() -> Unit)? = null,countFinishCallback: (() -> Unit)? = null,projectTimingCallback: (() -> Unit)? = null) {
        timeFlag = 0L
        timerNum = 0L
        totalTime = 0L
        originalTime = 0L
        runningFlag = true
        // The observer is removed from both the previous and the new owner before it is added
        // again, so it is never registered twice and a former owner's destruction cannot stop this
        // timer.
        observedOwner?.lifecycle?.removeObserver(disposeObserver)
        lifecycleOwner.lifecycle.removeObserver(disposeObserver)
        countDisposable?.dispose()
        countDisposable = Observable.interval(0, 250, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Scaled time is counted in ticks. At speed 1.0 the limit of 30*4 is reached
                    // after 120 ticks of 250 ms, which is 30 s; at 2.0 it is reached after 15 s.
                    totalTime = (timerNum.times(doubleSpeedNum) + originalTime).toLong()
                    LogUtils.logError("TAG", "countDownlite---totalTime----${totalTime}")
                    LogUtils.logError("TAG", "countDownlite---originalTime----${originalTime}")
                    if (totalTime >= 30* 4) {
                        timerNum = 0L
                        totalTime = 0L
                        originalTime = 0L
                        timeFlag +=1
                        countingCallback?.invoke()
                        LogUtils.logError("TAG", "countDownlite---timeFlag  / 4---- 30")
                    }
                    LogUtils.logError("TAG", "countDownlite---timeFlag----$timeFlag")
                    // Two counting periods make one project period, so at speed 1.0 this fires
                    // about every 60 s.
                    if (timeFlag >= 2){
                        projectTimingCallback?.invoke()
                        timeFlag =0L
                        LogUtils.logError("TAG", "countDownlite---timeFlag  / 4---- 60")
                    }
                    timerNum++
                }, {
                    it.printStackTrace()
                }, {
                    countFinishCallback?.invoke()
                }
            )
        lifecycleOwner.lifecycle.addObserver(disposeObserver)
        observedOwner = lifecycleOwner

    }

    /**
     * Moves the time counted so far into originalTime and restarts timerNum, so the new multiplier
     * applies only to later ticks. For example, with totalTime 40 at 1.0, switching to 2.0 gives
     * 40 + 2*n after n more ticks.
     */
    fun setSpeedMultiplier(speedNum : Float){
        doubleSpeedNum = speedNum
        originalTime = totalTime
        timerNum = 0L
    }
    /**
     * 观察者处理销毁定时器
     */
    private val disposeObserver =
        GenericLifecycleObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                observedOwner = null
                if (countDisposable != null && !countDisposable!!.isDisposed) {
                    countDisposable?.dispose()
                    countDisposable = null
                }
            }
        }


    fun stopCountDown(){
        runningFlag = false
        if (countDisposable != null && !countDisposable!!.isDisposed) {
            countDisposable?.dispose()
            countDisposable = null
        }
    }

}
