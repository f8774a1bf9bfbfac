/*
 * Hosts a full-screen HMS Scan Kit camera view that reads a code either live or from an image
 * picked from the gallery. onCreate computes a centred square scan area, builds the RemoteView,
 * wires its light and result callbacks, adds it to the frame layout and then hooks up the back,
 * gallery and flash buttons. Every lifecycle override forwards to the RemoteView. A live result
 * goes back to the caller through setResult, or, when isOutside is false, its text goes to
 * MainActivity. A gallery result always goes back through setResult.
 */
package com.nd.enaea.android.edu.study.commune.view.util

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import com.huawei.hms.hmsscankit.OnLightVisibleCallBack
import com.huawei.hms.hmsscankit.OnResultCallback
import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.nd.enaea.android.edu.study.commune.R
import com.nd.enaea.android.edu.study.commune.view.home.MainActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import java.io.IOException

class DefinedActivity : Activity() {
    var frameLayout: FrameLayout? = null
    var backBtn: ImageView? = null
    var imgBtn: ImageView? = null
    var flushBtn: ImageView? = null
    var remoteView: RemoteView? = null
    var mScreenWidth: Int = 0
    var mScreenHeight: Int = 0
    val SCAN_FRAME_SIZE: Int = 240

    private fun setBackOperation() {
        backBtn = findViewById(R.id.back_img)
        if (null != backBtn) {
            // Finishing here sets no result, so the caller's onActivityResult sees
            // RESULT_CANCELED.
            backBtn!!.setOnClickListener { view ->
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    private fun setFlashOperation() {
        // flushBtn is assigned in onCreate before this runs. Its visibility follows the light
        // callback, and each click calls switchLight on remoteView when it exists.
        flushBtn?.setOnClickListener { view ->
            if (remoteView != null && remoteView!!.getLightStatus()) {
                remoteView!!.switchLight()
            } else {
                remoteView?.switchLight()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    private fun setPictureScanOperation() {
        imgBtn = findViewById(R.id.img_btn)
        if (null != imgBtn) {
            imgBtn!!.setOnClickListener { view ->
                //调用系统相册
                val picIntent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                picIntent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*"
                )
                // The pick comes back to onActivityResult under REQUEST_CODE_PHOTO, which is kept
                // apart from REQUEST_CODE_DEFINE that callers use.
                startActivityForResult(picIntent, REQUEST_CODE_PHOTO)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            };
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick returns here and leaves the live scanner running.
        if (Activity.RESULT_OK != resultCode) return

        if (REQUEST_CODE_PHOTO == requestCode) {
            // Only IOException is caught; any other exception from loading or decoding the image
            // is not handled here.
            try {
                //获取到用户所选图片的Uri
                val uri = data?.data
                val bitmap: Bitmap =
                    MediaStore.Images.Media.getBitmap(contentResolver, uri) // 获取相册图片的Bitmap对象
                val result: Array<HmsScan>? = ScanUtil.decodeWithBitmap(
                    this,
                    bitmap,
                    HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create()
                ) // 调用decodeWithBitmap接口解析图片获取结果
                // Only the first result is used, and only if its text is non-empty; otherwise
                // nothing happens and the user stays on the scan screen.
                if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(
                        result[0].getOriginalValue()
                    )
                ) {
                    val intent: Intent = Intent()
                    // The full HmsScan object, not just its text, goes back to the caller under
                    // SCAN_RESULT.
                    intent.putExtra(SCAN_RESULT, result[0])
                    setResult(RESULT_OK, intent)
                    finish()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_defined)
        // From Lollipop the window draws behind a transparent status bar; before that a
        // translucent status bar is used. Either way content starts under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            var window: Window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    window.getDecorView().getSystemUiVisibility()
            );
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            val window: Window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        frameLayout = findViewById(R.id.rim)
        // Adds the status bar height to rlTitle's top padding so the title row sits below the
        // status bar.
        findViewById<RelativeLayout>(R.id.rlTitle).setPadding(
            findViewById<RelativeLayout>(R.id.rlTitle).paddingLeft,
            findViewById<RelativeLayout>(R.id.rlTitle).paddingTop + (CommuneUtils.getStatusBarHeight(
                this
            )),
            findViewById<RelativeLayout>(R.id.rlTitle).paddingRight,
            findViewById<RelativeLayout>(R.id.rlTitle).paddingBottom
        )
        val scale: Float = resources.displayMetrics.density
        mScreenWidth = resources.displayMetrics.widthPixels
        mScreenHeight = resources.displayMetrics.heightPixels
        // The box side is 62.5% of the shorter screen side, centred. For a 1080x2340 screen it is
        // 675, and the halves are 337 after integer division. That gives left 203, right 877, top
        // 833 and bottom 1507.
        val scanFrameSize: Int = (Math.min(
            resources.displayMetrics.widthPixels,
            resources.displayMetrics.heightPixels
        ) * 0.625f).toInt()
        val rect: Rect = Rect()
        rect.left = mScreenWidth / 2 - scanFrameSize / 2
        rect.right = mScreenWidth / 2 + scanFrameSize / 2
        rect.top = mScreenHeight / 2 - scanFrameSize / 2
        rect.bottom = mScreenHeight / 2 + scanFrameSize / 2
        //参数RemoteView需要在onCreate()中  new 出来
        remoteView = RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(
            0
        ).build()
        flushBtn = findViewById(R.id.flush_btn)
        // The flash button is shown only while the kit reports the light control as visible.
        remoteView?.setOnLightVisibleCallback(object : OnLightVisibleCallBack {
            override fun onVisibleChanged(visible: Boolean) {
                LogUtils.logError("DefinedActivity", "flushBtn?.setVisibility:" + visible)
                if (visible) {
                    flushBtn?.setVisibility(View.VISIBLE)
                } else {
                    flushBtn?.setVisibility(View.GONE)
                }
            }
        })
        // 回调接口对象，用于处理扫码结果
        val isOutside = intent.getBooleanExtra("isOutside", false)
        // isOutside was read once from the launching intent and is captured by this callback. The
        // same non-empty check as the gallery path guards the results.
        remoteView?.setOnResultCallback(object : OnResultCallback {
            override fun onResult(results: Array<HmsScan>?) {
                if (results != null && results.isNotEmpty() && results[0] != null && !TextUtils.isEmpty(
                        results[0].getOriginalValue()
                    )
                ) {
                    // With isOutside the caller receives the HmsScan through setResult. Otherwise
                    // only the text goes to a new MainActivity, and this activity's result stays
                    // unset.
                    if (isOutside) {
                        val intent: Intent = Intent()
                        intent.putExtra(SCAN_RESULT, results[0])
                        setResult(RESULT_OK, intent)
                        finish()
                    } else {
                        val intent = Intent(this@DefinedActivity, MainActivity::class.java)
                        intent.putExtra(SCAN_RESULT, results[0].originalValue)
                        startActivity(intent)
                        finish()
                    }
                }
            }
        })


        // Passes the saved state to the RemoteView so its lifecycle starts with the activity's;
        // the overrides below keep forwarding each later stage.
        if (remoteView != null) {
            remoteView!!.onCreate(savedInstanceState)
        }

        val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The RemoteView fills the frame, and the rect given to its builder marks the scan area
        // within it.
        frameLayout?.addView(remoteView, layoutParams)

        // These run after the views exist; setFlashOperation relies on flushBtn having been looked
        // up above.
        setBackOperation();
        setPictureScanOperation();
        setFlashOperation();
    }

    override fun onDestroy() {
        super.onDestroy()
        remoteView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        remoteView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        remoteView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }

    @SensorsDataInstrumented
    override fun onNewIntent(data: Intent?) {
        super.onNewIntent(data);
        PushAutoTrackHelper.onNewIntent(this, data);
    }

    companion object {
        /**
         * REQUEST_CODE_DEFINE is what callers see in their own onActivityResult;
         * REQUEST_CODE_PHOTO is used only inside this activity.
         */
        const val REQUEST_CODE_DEFINE = 273
        const val REQUEST_CODE_PHOTO = 0X1113
        const val SCAN_RESULT: String = "scanResult"
        /**
         * context must be an Activity because the result comes back through
         * startActivityForResult; isOutside chooses between returning the result and opening
         * MainActivity.
         */
        fun openActivity(context: Activity, isOutside: Boolean) {
            val intent = Intent(context, DefinedActivity::class.java)
            intent.putExtra("isOutside", isOutside)
            context.startActivityForResult(intent, REQUEST_CODE_DEFINE)
        }
    }


}
