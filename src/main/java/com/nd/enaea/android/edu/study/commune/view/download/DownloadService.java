/*
 * Downloads an APK through the system DownloadManager for clients that bind to this service.
 * onCreate obtains the manager, and all work then goes through the binder. A client calls
 * enqueueDownload to start a download and record the target file, polls queryProgress with the
 * returned id, and reads getApkFile when the download is done.
 */
package com.nd.enaea.android.edu.study.commune.view.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * 下载apk Service
 */
public class DownloadService extends Service {
    /**
     * One binder per service instance, so every bound client shares the same apkFile.
     */
    private DownloadBinder binder = new DownloadBinder();
    private DownloadManager downloadManager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class DownloadBinder extends Binder {

        /**
         * Set by enqueueDownload and null until the first enqueue.
         */
        File apkFile;


        public File getApkFile() {
            return apkFile;
        }


        /**
         * Looks up the single row for downloadId and returns a whole percentage from 0 to 100. It
         * returns 0 when no row is found or the total size is not yet known.
         */
        public int queryProgress(long downloadId) {
            int progress = 0;
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            Cursor cursor = null;
            try {
                cursor = downloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    //已下载字节数
                    int bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    //总字节
                    int bytesTotal = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    //下载百分比
                    if (bytesTotal > 0) {
                        // Float division, then truncation: 512 of 2048 bytes gives 0.25 * 100 =
                        // 25.
                        progress = (int) ((bytesDownloaded * 1.0f / bytesTotal) * 100f);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return progress;
        }


        public long enqueueDownload(String apkUrl) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
            // Any earlier file with the same fixed name in the app's external downloads folder is
            // deleted first, so the new download starts from an empty target.
            File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "学习公社.apk");
            if (apk.exists()) {
                apk.delete();
            }
            request.setDestinationUri(Uri.fromFile(apk));
            apkFile = apk.getAbsoluteFile();
            // The returned id is the value queryProgress expects.
            return downloadManager.enqueue(request);
        }
    }

}
