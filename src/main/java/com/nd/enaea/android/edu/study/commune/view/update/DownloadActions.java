/*
 * Broadcast action names that ApkDownloader sends at the start, during progress, on completion and
 * on failure of an APK download.
 */
package com.nd.enaea.android.edu.study.commune.view.update;

public class DownloadActions {
    public final static String ACTION_START_DOWNLOAD = "apk.service.start.download";
    public final static String ACTION_DOWNLOADING = "apk.service.downloading";
    public final static String ACTION_FINISH_DOWNLOAD = "apk.service.finish.download";
    public final static String ACTION_FAIL_DOWNLOAD = "apk.service.fail.download";
}
