/* Stand-in for Umeng update (not served; the vendor's update service is not rebuilt): every check
 * answers "no update" through the update listener, so nothing is ever downloaded or installed. */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public final class UmengUpdateAgent {
    public static final int STATUS_HAS_UPDATE = 0;
    public static final int STATUS_NO_UPDATE = 1;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static UmengUpdateListener updateListener;
    private static UmengDownloadListener downloadListener;
    private static boolean autoPopup = true;
    private static boolean deltaUpdate;
    private static boolean onlyWifi = true;

    private UmengUpdateAgent() {
    }

    public static void setUpdateAutoPopup(boolean value) {
        autoPopup = value;
    }

    public static void setDeltaUpdate(boolean value) {
        deltaUpdate = value;
    }

    public static void setUpdateOnlyWifi(boolean value) {
        onlyWifi = value;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    public static void update(Context context) {
        final UmengUpdateListener listener = updateListener;
        if (listener != null) {
            MAIN.post(() -> listener.onUpdateReturned(STATUS_NO_UPDATE, new UpdateResponse(false)));
        }
    }

    public static void forceUpdate(Context context) {
        update(context);
    }

    /** No update is ever downloaded, so there is no file. */
    public static File downloadedFile(Context context, UpdateResponse response) {
        return null;
    }

    /** There is nothing to download: the download listener is told it ended without a file (result 0). */
    public static void startDownload(Context context, UpdateResponse response) {
        final UmengDownloadListener listener = downloadListener;
        if (listener != null) {
            MAIN.post(() -> listener.OnDownloadEnd(0, null));
        }
    }

    public static void startInstall(Context context, File file) {
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
