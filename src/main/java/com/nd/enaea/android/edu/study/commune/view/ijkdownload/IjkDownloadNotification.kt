/*
 * Shows a single download progress notification and updates it in place. Construction runs init,
 * which gets the NotificationManager, creates a low-importance channel on Android O and later, and
 * posts the first notification at 0 of 100. Later updateProgress calls change the same builder and
 * post again under the fixed NOTIFY_ID, so each post replaces the previous one. Every post is also
 * passed to PushAutoTrackHelper.onNotify.
 */
package com.nd.enaea.android.edu.study.commune.view.ijkdownload

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat

import com.nd.enaea.android.edu.study.commune.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

class IjkDownloadNotification(private val mContext: Context) {
    private var mBuilder: NotificationCompat.Builder? = null
    private var mManager: NotificationManager? = null

    @SuppressLint("RestrictedApi")
    private fun init() {
        mManager = mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The builder is kept in a field so that updateProgress changes only the progress and
        // icon, and keeps the title, text and channel set here.
        mBuilder = NotificationCompat.Builder(mContext, CHANNEL_ID)
        mBuilder!!.setContentTitle("Aria Download Test")
        mBuilder!!.setContentText("进度条")
        mBuilder!!.setProgress(100, 0, false)
        mBuilder!!.setSmallIcon(R.drawable.ic_cloud_download)
        // Channels exist only from API 26; below that the builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) mManager?.createNotificationChannel(
            NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW
            )
        )
        if (mBuilder != null) {
            val manager = mManager
            if (manager != null) {
                val notification: Notification = mBuilder!!.build()
                manager.notify(NOTIFY_ID, notification)
                PushAutoTrackHelper.onNotify(manager, NOTIFY_ID, notification)
            }
        }
    }

    /**
     * progress is measured against the fixed maximum of 100, so 42 draws the bar 42% full; exactly
     * 100 also swaps in the done icon, and other values are passed through unchanged.
     */
    fun updateProgress(progress: Int) {
        if (mBuilder == null) return
        mBuilder!!.setProgress(100, progress, false)
        if (progress == 100) {
            mBuilder!!.setSmallIcon(R.drawable.ic_cloud_done)
        }
        val notification: Notification = mBuilder!!.build()
        mManager!!.notify(NOTIFY_ID, notification)
        PushAutoTrackHelper.onNotify(mManager, NOTIFY_ID, notification)
    }

    companion object {
        private const val CHANNEL_ID = "9527"
        private const val CHANNEL_NAME = "视频下载"
        private const val NOTIFY_ID = 0
    }

    /**
     * This block sits after the property declarations, so their null initializers run first and do
     * not wipe what init assigns.
     */
    init {
        init()
    }
}
