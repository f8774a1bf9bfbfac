/*
 * A slide-to-verify control: dragging a seek bar moves a slider image across a background image,
 * and releasing it produces a result. On release, loose stamps the time and verifyResult either
 * checks the slider offset locally against verifyX within TOLERANCE or hands the drag time, the
 * rescaled offset and the recorded touch Y trail to a RemoteVerifyListener. Callers then report
 * outcomes through remoteResult, verifySuccess or verifyFailed, and reset or startRefresh restore
 * the initial state. moveX, startTouchTime, looseTime, trailList and failCount are shared across
 * these steps. The listeners expect a fixed order: a press sets isDown, the first progress change
 * decides whether the drag counts, and only then does release trigger verification.
 */
package com.nd.enaea.android.edu.study.commune.view.verify

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.nd.enaea.android.edu.study.commune.R
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.ImageLoader
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class VerifyView : RelativeLayout {
    private val TAG = VerifyView::class.java!!.getSimpleName()
    lateinit var bgView: ImageView
    lateinit var sliderView: ImageView
    private val TOLERANCE = 10
    /**
     * Starts at VERIFY_REMOTE, so verifyResult takes the remote branch unless this value is
     * changed.
     */
    private var verifyFlag = 2
    private var remoteVerifyListener: RemoteVerifyListener? = null
    private var verifyListener: VerifyListener? = null
    private lateinit var accessSuccess: LinearLayout
    private lateinit var accessFailed: LinearLayout
    private lateinit var accessSuccessText: TextView
    private lateinit var accessFailedText: TextView
    private lateinit var refresh: ImageView
    private lateinit var seekbar: TextSeekbar
    /**
     * Counts failed attempts; updateFailCount keeps it at most maxFailedCount, and once it reaches
     * that cap both startRefresh overloads return early.
     */
    private var failCount: Int = 0
    private var maxFailedCount = 5
    private var verifyWidth: Int = 0
    private var verifyHeight: Int = 0
    /**
     * Slider's current left margin in pixels; sliderMove writes it and loose passes it to
     * verifyResult on release.
     */
    private var moveX: Int = 0
    private var verifyX: Int = 0
    /**
     * Rewritten on every sliderMove, so delta in both verify methods measures from the last slider
     * move to release, not from the first touch.
     */
    private var startTouchTime : Long = 0
    private var looseTime: Long = 0
    /**
     * One-shot flag set by onStartTrackingTouch and consumed by the next onProgressChanged, which
     * uses it to judge where the press began.
     */
    private var isDown = false//是否按下
    /**
     * Holds for the whole gesture and decides whether progress changes move the slider and whether
     * release is verified.
     */
    private var isResponse = false//是否可点击
    /**
     * Y coordinates of every touch event the seek bar receives, in arrival order; reset clears it
     * and onResult receives this same list instance.
     */
    private var trailList: ArrayList<Int> = ArrayList<Int>()


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        initTypeArray(context, attrs)
        initView(context)
    }

    private fun initTypeArray(context: Context, attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.VerifyView)
        // Reads the first entry of the VerifyView styleable and falls back to 5 attempts; recycle
        // then releases the TypedArray.
        maxFailedCount = ta.getInteger(0, 5)
        ta.recycle()
    }


    private fun initView(context: Context) {
        var globalView = LayoutInflater.from(context).inflate(R.layout.verify_container, this, true)
        bgView = globalView.findViewById(R.id.bgView)
        sliderView = globalView.findViewById(R.id.sliderView)
        accessSuccess = globalView.findViewById(R.id.accessSuccess)
        accessFailed = globalView.findViewById(R.id.accessFailed)
        accessSuccessText = globalView.findViewById(R.id.accessSuccessText)
        accessFailedText = globalView.findViewById(R.id.accessFailedText)

        refresh = globalView.findViewById(R.id.refresh)
        seekbar = globalView.findViewById(R.id.seekbar) as TextSeekbar
        seekbar.setSeekBarInit()
        trailList.clear()
        seekbar.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                LogUtils.logError("VerifyView", "onTouchEvent:getY():" + event!!.getY() + "----getRawY():" + event.rawY)
                // Returns false so the seek bar still handles the event itself; this listener only
                // records the Y position.
                trailList.add(event.getY().toInt())
                return false
            }
        })

        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                LogUtils.logError(TAG, "onProgressChanged: isDown:" + isDown)
                if (progress > 0) {
                    seekbar.setSeekBarProgress()
                }
                if (isDown) {//手指按下
                    LogUtils.logError(TAG, "onProgressChanged: 手指按下")
                    isDown = false
                    // Example: a press landing at progress 8 enables dragging, hides the failure
                    // text and snaps the slider to 0, while a press at 40 leaves isResponse false
                    // for the whole gesture.
                    if (progress <= 10) {//手指按下的时候，如果在最左侧10的位置内（包括10）  如果不在，不响应拖动事件
                        isResponse = true
                        accessFailed.visibility = View.GONE
                        sliderMove(0)
                    } else {
                        isResponse = false
                    }
                }
                LogUtils.logError(TAG, "onProgressChanged: isResponse:" + isResponse)
                if (isResponse) {//如果可拖动
                    sliderMove(progress)
                } else {
                    // While dragging is refused, every progress change forces the bar back to 0,
                    // so the slider never leaves the start.
                    seekBar.progress = 0
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {//手指按下
                isDown = true
                seekbar.setSeekBarProgress()
            }

            @SensorsDataInstrumented
            override fun onStopTrackingTouch(seekBar: SeekBar) {//手指松开
                // Only gestures that began within the left 10 steps are verified, so a refused
                // press is never counted as an attempt.
                if (isResponse) {//如果没有屏蔽拖动时间
                    loose()
                }
                if (seekBar.progress == 0) {
                    seekbar.setSeekBarInit()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
            }
        })
        refresh.setOnClickListener {
            startRefresh(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Deferred until after layout so bgView reports its measured size rather than 0.
        post(object : Runnable {
            override fun run() {
                verifyWidth = bgView.width
                verifyHeight = bgView.height
            }
        })
    }

    private fun loose() {
        looseTime = System.currentTimeMillis()
        verifyResult(moveX)
    }

    private fun sliderMove(progress: Int) {
        startTouchTime = System.currentTimeMillis()
        // Treats progress as a percentage of the free track: with bgView 300 px wide, slider 60 px
        // and progress 50, moveX = 0.5 × 240 = 120.
        var radio = progress.toFloat() / 100
        moveX = (radio * (bgView.width - sliderView.width)).toInt()
        LogUtils.logError(TAG, "sliderMove: moveX:" + moveX)
        // The cast requires sliderView's parent to use FrameLayout.LayoutParams; the start margin
        // is what positions the slider.
        var parames = sliderView.layoutParams as FrameLayout.LayoutParams
        parames.marginStart = moveX
        sliderView.layoutParams = parames
    }


    /**
     * 本地验证
     */
    private fun verifyResultForLocal(moveX: Int) {
        val delta: Long = looseTime - startTouchTime
        // Strict comparison: with verifyX 100, moveX 91 differs by 9 and passes, while 90 differs
        // by 10 and fails.
        if (Math.abs(moveX - verifyX) < TOLERANCE) {//如果在容错之内
            // The text is replaced only when a listener is set; a null return from onSuccess falls
            // back to vertify_access formatted with delta.
            if (verifyListener != null) {
                val res = if (verifyListener != null) verifyListener!!.onSuccess(delta) else null
                if (res != null) {
                    accessSuccessText.setText(res)
                } else {
                    accessSuccessText.setText(String.format(resources.getString(R.string.vertify_access), delta))
                }
            }
            accessSuccess.visibility = View.VISIBLE
            accessFailed.visibility = View.GONE
        } else {//验证失败
            // A local failure disables the seek bar until reset enables it again.
            seekbar.isEnabled = false
            updateFailCount()
            accessFailed.visibility = View.VISIBLE
            accessSuccess.visibility = View.GONE
            if (verifyListener != null) {
                // The fallback text shows the attempts left: with maxFailedCount 5 and failCount 2
                // it formats 3.
                if (failCount >= maxFailedCount) {
                    val res = if (verifyListener != null) verifyListener!!.onMaxFailed() else null
                    if (res != null) {
                        accessFailedText.setText(res)
                    } else {
                        accessFailedText.setText(String.format(resources.getString(R.string.vertify_failed), maxFailedCount - failCount))
                    }
                } else {
                    val res = if (verifyListener != null) verifyListener!!.onFailed(failCount) else null
                    if (res != null) {
                        accessFailedText.setText(res)
                    } else {
                        accessFailedText.setText(String.format(resources.getString(R.string.vertify_failed), maxFailedCount - failCount))
                    }
                }
            }
        }
    }

    private fun verifyResultForRemote(moveX: Int) {
        val delta: Long = looseTime - startTouchTime
        if (remoteVerifyListener != null) {
            // 按 290 宽度换算滑动距离
            var endX = moveX * 290 / bgView.width
            if (remoteVerifyListener != null) {
                remoteVerifyListener!!.onResult(delta, endX, trailList)
            }
        }
    }

    /**
     * 隐藏提示文字
     */
    fun hideText() {
        accessFailed.visibility = View.GONE
        accessSuccess.visibility = View.GONE
    }

    /**
     * 根据远程验证结果设置拖动条状态
     */
    fun remoteResult(resultFlag : Int) {
        // Any flag other than REMOTE_RESULT_SUCCESS, not only REMOTE_RESULT_FAILED, shows the
        // failed state.
        when(resultFlag){
            REMOTE_RESULT_SUCCESS -> {
                seekbar.setSeekBarSuccess()
            }
            else -> {
                seekbar.setSeekBarFailed()
            }
        }
    }

    /**
     * 重设拖动条
     * clearFailed 是否清楚验证失败次数
     */
    fun reset(clearFailed: Boolean) {
        hideText()
        // Moving the slider back to 0 also refreshes startTouchTime.
        sliderMove(0)

        moveX = 0
        trailList.clear()

        if (clearFailed) {
            failCount = 0
        }

        // Re-enabling and zeroing the progress come after the seek bar's style is reset, so the
        // next press starts from a usable bar at 0.
        seekbar.setSeekBarInit()

        seekbar.isEnabled = true
        seekbar.progress = 0
    }

    /**
     * 设置背景图
     */
    fun setBg(bitmap: Bitmap?) {
        bgView.setImageBitmap(bitmap)
    }

    fun setBg(drawableId: Int) {
        setBg(BitmapFactory.decodeResource(resources, drawableId))
    }

    fun setBg(url: String) {
        ImageLoader.getInstance().loadDefault(context, url, bgView, 9)
    }

    open fun setRemoteVerifyListener(remoteVerifyListener: RemoteVerifyListener?) {
        this.remoteVerifyListener = remoteVerifyListener
    }

    /**
     * 设置拖动条样式
     */
    fun setSeekBarStyle(@DrawableRes progressDrawable: Int, @DrawableRes thumbDrawable: Int) {
        seekbar.progressDrawable = resources.getDrawable(progressDrawable)
        seekbar.setThumb(resources.getDrawable(thumbDrawable))
        seekbar.setThumbOffset(0)
    }

    /**
     * 设置滑块
     */
    fun setSlider(bitmap: Bitmap?) {
        sliderView.setImageBitmap(bitmap)
        // Changing the slider image also clears the position, trail and texts, but keeps the
        // failure count.
        reset(false)
    }

    fun setSlider(drawableId: Int) {
        setSlider(BitmapFactory.decodeResource(resources, drawableId))
    }

    fun setSlider(url: String) {
        ImageLoader.getInstance().loadDefault(context, url, sliderView, 9)
        reset(false)
    }

    open fun setVerifyListener(verifyListener: VerifyListener?) {
        this.verifyListener = verifyListener
    }

    fun setWidthAndHeight(bgWidth: Int, bgHeight: Int) {
        // Only the background gets both dimensions; the slider takes the same height and keeps its
        // width, so it spans the full image height.
        var bgParame = bgView.layoutParams as FrameLayout.LayoutParams
        bgParame.width = bgWidth
        bgParame.height = bgHeight
        bgView.layoutParams = bgParame

        var sliderParame = sliderView.layoutParams as FrameLayout.LayoutParams
        sliderParame.height = bgHeight
        sliderView.layoutParams = sliderParame
    }

    fun startRefresh(v: View) {
        // Once failures reach the cap, refresh is ignored entirely: no callback, no animation and
        // no reset.
        if (failCount >= maxFailedCount) {
            return
        }
        if (remoteVerifyListener != null) {
            if (remoteVerifyListener != null) {
                remoteVerifyListener!!.onRefresh()
            }
        }

        // The listener is notified before the 500 ms spin starts, and reset(false) runs only when
        // the animation ends, so the old state stays visible during the spin.
        v.animate()
                .rotationBy(360f)
                .setDuration(500)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        reset(false)
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }
                })
    }

    open fun updateFailCount() {
        // Saturating increment: with a maximum of 5, a count of 4 becomes 5 and a count of 5 stays
        // 5.
        failCount = if (failCount < maxFailedCount) failCount + 1 else maxFailedCount
    }

    /**
     * 验证失败
     */
    fun verifyFailed(failedText: String?) {
        // Lets callers report an external failure; a null text keeps whatever failure message is
        // already shown, and the attempt is still counted.
        accessFailed.visibility = View.VISIBLE
        accessSuccess.visibility = View.GONE

        if (failedText != null) {
            accessFailedText.setText(failedText)
        }

        updateFailCount()
    }

    /**
     * 验证结果
     */
    fun verifyResult(moveX : Int) {
        // Any flag other than VERIFY_REMOTE takes the local check.
        if(verifyFlag == VERIFY_REMOTE){//远程验证
            verifyResultForRemote(moveX)
        }else{  //本地验证
            verifyResultForLocal(moveX)
        }
    }

    /**
     * 验证成功
     */
    fun verifySuccess(successText: String?) {
        // Leaves failCount and the seek bar's enabled state untouched.
        accessFailed.visibility = View.GONE
        accessSuccess.visibility = View.VISIBLE

        if (successText != null) {
            accessSuccessText.setText(successText)
        }
    }

    fun startRefresh() {
        if (failCount >= maxFailedCount) {
            return
        }
        if (remoteVerifyListener != null) {
            if (remoteVerifyListener != null) {
                remoteVerifyListener!!.onRefresh()
            }
        }
        // Same flow as startRefresh(v), but always spins the refresh icon, so code can trigger it
        // without a view at hand.
        refresh.animate()
                .rotationBy(360f)
                .setDuration(500)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        reset(false)
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }
                })
    }

    /**
     * 如果需要返回自定义文本，实现该接口
     */
    interface VerifyListener {
        /**
         * time 开始拖动时间到结束拖动的时间差
         */
        fun onSuccess(time: Long): String?

        /**
         * failCount 当前累计失败次数
         */
        fun onFailed(failCount: Int): String?

        /**
         * 验证次数已达上限
         */
        fun onMaxFailed(): String?
    }

    interface RemoteVerifyListener {

        fun onRefresh()

        /**
         * moveX arrives already rescaled to the 290-wide reference; trailList is the view's own
         * list, so a listener that keeps it will see it emptied by the next reset.
         */
        fun onResult(deltaTime: Long, moveX: Int, trailList: ArrayList<Int>)
    }

    /**
     * remoteResult compares against REMOTE_RESULT_SUCCESS, and verifyFlag starts equal to
     * VERIFY_REMOTE.
     */
    companion object {
        /**
         * 本地验证
         */
        const val VERIFY_LOCAL = 1

        /**
         * 远程验证
         */
        const val VERIFY_REMOTE = 2

        /**
         * 远程验证结果成功
         */
        const val REMOTE_RESULT_SUCCESS = 1

        /**
         * 远程验证结果失败
         */
        const val REMOTE_RESULT_FAILED = 2

    }

}
