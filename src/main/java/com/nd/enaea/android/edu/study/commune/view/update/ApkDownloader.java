/*
 * Downloads an APK over HTTP on a background thread into FileUtils.savePath and reports each stage
 * through notification id 1, broadcasts of the DownloadActions strings and the caller's Handler.
 * startDownload must run first: it assigns notificationManager and notificationBuilder, derives
 * the static apkFileName from the URL and then starts the thread that streams the body to disk. A
 * non-200 response or any exception ends in showDownloadFailed. The Context passed in must be a
 * Service, because the foreground start on Android 8.0+ and the failure path both cast it to
 * Service.
 */
package com.nd.enaea.android.edu.study.commune.view.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.util.FileUtil;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.imageloaderUtils.FileUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;

public class ApkDownloader {

    /**
     * Tag for the error logs written from the download thread.
     */
    private final static String logTag = "a";
    /**
     * Gets an empty message with what = 0 once the file is written and the finished notification
     * is posted.
     */
    Handler updateHandler;
    Context context;
    /**
     * Reassigned before every broadcast; both the calling thread and the download thread write it.
     */
    private Intent broadcastIntent;

    /**
     * Static, so the most recent startDownload call sets it for every instance;
     * showImportantNotification also uses it to find the file.
     */
    public static String apkFileName = "";

    /**
     * Created in startDownload and then updated from the download thread for each chunk, so
     * startDownload must set it before the thread starts.
     */
    private Notification.Builder notificationBuilder;
    /**
     * Assigned in startDownload and showProgressNotification; showImportantNotification and
     * showDownloadFailed expect it to be set already.
     */
    NotificationManager notificationManager;

    //通知自定义视图
    private RemoteViews remoteViews;

    /**
     * Only stores its arguments; no notification or network work happens until startDownload.
     */
    public ApkDownloader(Context context, Handler handler)
    {
        this.updateHandler = handler;
        this.context = context;
    }

    /**
     * 构建通知进度条
     *
     * @param downloadLength
     * @param fileLength
     */
    @SuppressLint("NewApi")
    private void showProgressNotification(long downloadLength, long fileLength) {
        Context mcontext=context;
        notificationManager=(NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mcontext);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);

        //获取RemoteView
        remoteViews = new RemoteViews(mcontext.getPackageName(),
                R.layout.common_progress_dialog);
        // Both lengths are cast to int. The final true makes the bar indeterminate, so the two
        // lengths do not show as a fill level.
        remoteViews.setProgressBar(R.id.progress, (int)fileLength,(int)downloadLength, true);
        mBuilder.setOngoing(true);
        Notification notification = mBuilder.build();
        // Assigning contentView directly makes the custom layout replace the default notification
        // content.
        notification.contentView = remoteViews;
        //发送通知
        notificationManager.notify(R.layout.common_progress_dialog, notification);
        PushAutoTrackHelper.onNotify(notificationManager, R.layout.common_progress_dialog, notification);
    }



    /**
     * 通知的方式提示重要消息
     */
    private void showImportantNotification() {

        // Same folder and name that the download thread writes to.
        File file = new File(FileUtils.savePath, apkFileName);
        Intent apkIntent = new ApkInstallHelper(context).getInstallIntent(file);
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, apkIntent, 0);
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later; the surrounding
        // PushAutoTrackHelper calls repeat the same getActivity arguments.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, apkIntent, PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, apkIntent, 0);

        /***
         * 在Android8.0或更高的版本上需要明确指定通知渠道
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channel "2" uses high importance so the message can pop up. Creating a channel again
            // with an existing id does not change its importance.
            NotificationChannel channel = new NotificationChannel("2", "Channel1", NotificationManager.IMPORTANCE_HIGH);
            channel.setShowBadge(true);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "2")
                .setContentTitle("重要通知")
                .setContentText("重要通知内容")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setAutoCancel(true)
                .setNumber(999) //设置角标
                .addAction(R.mipmap.ic_launcher, "去看看", pendingIntent)
                .setCategory("msg") //设置通知类别
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE);

        Notification notification2 = mBuilder.build();
        // Id 2 keeps this message separate from the download notification, which uses id 1.
        notificationManager.notify(2, notification2);
        PushAutoTrackHelper.onNotify(notificationManager, 2, notification2);
    }



    /**
     * 下载失败：移除下载通知（停止前台服务），并广播下载失败
     */
    private void showDownloadFailed() {
        ((Service) context).stopForeground(true);
        // Removes the id 1 notification posted directly on versions before 8.0; on 8.0+
        // stopForeground(true) has already removed it.
        notificationManager.cancel(1);
        // The failure broadcast carries no extras.
        broadcastIntent = new Intent(DownloadActions.ACTION_FAIL_DOWNLOAD);
        context.sendBroadcast(broadcastIntent);
    }

    /**
     * 获取SharedPreferences 存储的 下载长度 断点续传
     */
    private static Long getDownloadOffset(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("My_SP_APK_LENGTH",
                Context.MODE_PRIVATE);
        // Returns 0 when nothing has been saved yet.
        return sharedPreferences.getLong("File_startOffset", 0);
    }

    /**
     * 保存数据到SharedPreferences 保存 当前下载的长度 默认为0 断点续传
     */
    private static void saveDownloadOffset(Context context, int temp) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("My_SP_APK_LENGTH",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The int is widened to long to match the type that getDownloadOffset reads back.
        editor.putLong("File_startOffset", temp);
        // 提交
        editor.commit();
    }

    /**
     * 在新线程中下载安装包，并更新通知和广播下载进度
     *
     * @param url
     */
    public void startDownload(final String url) {

        // Sent on the caller's thread before any network work, with both extras at 0.
        broadcastIntent = new Intent(DownloadActions.ACTION_START_DOWNLOAD);
        broadcastIntent.putExtra("progress", 0);
        broadcastIntent.putExtra("downloadLength", 0);
        context.sendBroadcast(broadcastIntent);

        // Must be assigned here, before the thread and the failure path use it.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 通知的大图标
        Bitmap bt = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher);

        // On 8.0+ the download runs under a foreground service. Channel "1" has low importance, no
        // lights, no vibration and no sound, so the progress updates made for every chunk stay
        // silent. startForeground(1, …) posts notification id 1 itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //开启前台服务，提升优先级
            NotificationChannel channel = new NotificationChannel("1", "Channel1", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);

            notificationBuilder = new Notification.Builder(context, "1");
            // The result of this build() is discarded; only the builder's state matters for the
            // later builds.
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(bt)
                    .setTicker("正在下载")
                    .setContentTitle(context.getString(R.string.app_name))
                    .setAutoCancel(true)
                    .build();
            ((Service) context).startForeground(1, notificationBuilder.build());
        } else {
// 用于状态栏缩小时的图标
            notificationBuilder = new Notification.Builder(context);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(bt)
                    .setTicker("正在下载")
                    .setContentTitle(context.getString(R.string.app_name))
                    .setAutoCancel(true)
                    .build();

            // Before 8.0 there is no foreground start, so id 1 is posted directly. Later notify
            // calls with id 1 replace it.
            Notification notification = notificationBuilder.build();

            // 将notification设置成到notificationManager中
            notificationManager.notify(1, notification);
            PushAutoTrackHelper.onNotify(notificationManager, 1, notification);
        }

        //获取文件名字
        apkFileName = url.substring(url.lastIndexOf("/") + 1);

        // Network and file I/O run off the calling thread, so startDownload returns at once.
        // Results arrive only through notifications, broadcasts and updateHandler.
        new Thread() {
            @Override
            public void run() {

                HttpURLConnection conn = null;
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    // Both timeouts are 15 s; a read that stalls longer throws and ends in
                    // showDownloadFailed. The first getResponseCode call sends the request, and
                    // the repeated call returns the cached status.
                    URL mURL = new URL(url);
                    //获取网络连接
                    conn = (HttpURLConnection) mURL.openConnection();
                    //设置读取超时
                    conn.setReadTimeout(15000);
                    //设置链接超时
                    conn.setConnectTimeout(15000);
                    //设置以Get形式从服务端获取数据
                    conn.setRequestMethod("GET");
                    //设置字符编码
                    conn.setRequestProperty("Charset", "UTF-8");
                    //设置自动重定向
                    conn.setInstanceFollowRedirects(true);
                    //启动连接
                    conn.getResponseCode();
                    //判断获取成功
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        //获取下载升级包大小
                        int max = conn.getContentLength();
                        // getContentLength returned -1 if the server sent no length; from here on,
                        // max <= 0 means the size is unknown.
                        inputStream = conn.getInputStream(); // 获取输入流
                        outputStream = null; // 文件输出流
                        if (inputStream != null) {
                            // Sets up savePath before the file is created.
                            FileUtils.initPath(context);
                            File file = (new File(FileUtils.savePath, apkFileName));
                            // Deleting and then recreating the file leaves it empty, so the
                            // append-mode stream below writes from byte zero.
                            if (file.exists()) {
                                file.delete();
                            }
                            file.createNewFile();

                            outputStream = new FileOutputStream(file, true); // append
                            // any
                            // downloaded
                            // data
                            // to
                            // existing
                            // file
                            byte[] buf = new byte[1024 * 100]; // download
                            // buffer
                            int current = 0; // 当前下载的大小
                            // A float copy of the byte count, so the percentage is computed with
                            // float rather than integer division.
                            float temp = // 用来动态显示下载百分比
                                    0;

                            // Uses the default locale. For example, 512000 of 2048000 bytes
                            // formats as "25", and 1 of 3 formats as "33.33".
                            NumberFormat numberFormat = NumberFormat.getInstance();
                            // 设置精确到小数点后2位
                            numberFormat.setMaximumFractionDigits(2);
                            String result = null;
                            while (true) {
                                // Each read fills at most the 102400-byte buffer and blocks for up
                                // to the 15 s read timeout.
                                int bytesRead = inputStream.read(buf); // 读取内容，返回读取的字节数
                                if (bytesRead == -1) { // 读取结束
                                    break;
                                }

                                outputStream.write(buf, 0, bytesRead); // write
                                // buffer
                                // to
                                // local
                                // file
                                current += bytesRead;
                                temp = current;
                                // The percentage text is only written when the total size is
                                // known.
                                if (max > 0) {
                                    result = numberFormat.format((temp / (float) max) * 100);
                                    notificationBuilder.setContentText("下载进度：" + result + "%");//更新文字
                                }
                                // With an unknown size, the bar is indeterminate and has a max of
                                // 0.
                                notificationBuilder.setProgress(max > 0 ? max : 0, current, max <= 0);
                                Notification progressNotification = notificationBuilder.build();
                                // Posted once per chunk under id 1, which replaces the previous
                                // progress notification.
                                notificationManager.notify(1, progressNotification);
                                PushAutoTrackHelper.onNotify(notificationManager, 1, progressNotification);

                                //发送广播，更新下载进度
                                broadcastIntent = new Intent(DownloadActions.ACTION_DOWNLOADING);
                                // "progress" holds the bytes received so far, not a percentage,
                                // and "downloadLength" holds the total, which can be -1.
                                broadcastIntent.putExtra("progress", current);
                                broadcastIntent.putExtra("downloadLength", max);
                                context.sendBroadcast(broadcastIntent);
                            }
                            // When the size is unknown, the byte count is taken as the total so
                            // that the finished bar and broadcast show a full value.
                            if (max <= 0) {
                                max = current;
                            }
                        }
                        // Closing here flushes the file before the install intent points at it.
                        if (outputStream != null) {
                            outputStream.flush();
                            outputStream.close();
                        }

                        //完成
                        notificationBuilder.setProgress(max, max, false);
                        notificationBuilder.setContentText("已经下载完成");
                        File apkFile = new File(FileUtils.savePath, apkFileName);
                        // Tapping the finished notification opens the installer for the downloaded
                        // file.
                        Intent apkIntent = new ApkInstallHelper(context).getInstallIntent(apkFile);

                        PushAutoTrackHelper.hookIntentGetActivity(context, 0, apkIntent, 0);
                        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, apkIntent, PendingIntent.FLAG_IMMUTABLE);
                        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, apkIntent, 0);
                        notificationBuilder.setContentIntent(pendingIntent);
                        Notification finishNotification = notificationBuilder.build();
                        notificationManager.notify(1, finishNotification);
                        PushAutoTrackHelper.onNotify(notificationManager, 1, finishNotification);

                        // Sent before the finish broadcast.
                        updateHandler.sendEmptyMessage(0);


                        //发送广播，通知下载完成
                        broadcastIntent = new Intent(DownloadActions.ACTION_FINISH_DOWNLOAD);
                        // Both extras carry the final total.
                        broadcastIntent.putExtra("progress", max);
                        broadcastIntent.putExtra("downloadLength", max);
                        context.sendBroadcast(broadcastIntent);
                    } else {
                        // Any status other than 200 counts as a failure.
                        LogUtils.logError(logTag, "run: ResponseCode-----" + conn.getResponseCode());
                        showDownloadFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.logError(logTag, "run:------Exception--------- " + e.getMessage());
                    // Also reached if the Context is not a Service, since the cast on 8.0+ throws
                    // inside startDownload only before the thread; any I/O or URL error here ends
                    // the same way.
                    showDownloadFailed();
                } finally {
                    // Closing again here also releases the streams on the failure paths.
                    FileUtil.closeQuietly(outputStream);
                    FileUtil.closeQuietly(inputStream);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

}
