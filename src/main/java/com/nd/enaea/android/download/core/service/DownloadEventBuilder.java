/*
 * Packs download-task events into a Bundle, broadcasts them within the app process, and decodes
 * them on the receiving side. A sender creates a builder, calls one event method such as
 * progress(taskId, 40), which stores the event name under "actionKey" with the task id and any
 * event data, and then calls send(context). A receiver checks isDownloadServiceIntent, then tests
 * the extras with the static is...Event methods and reads the fields with the matching getters.
 * Both sides use the same literal keys and event strings, so a change to one side must be made on
 * the other.
 */
package com.nd.enaea.android.download.core.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.enaea.android.download.api.constant.DownloadServiceConstants;
import com.nd.enaea.android.download.core.data.model.DownloadStatus;

/**
 * 下载服务事件发送和接收的帮助类
 * @see DownloadServiceConstants
 */
public class DownloadEventBuilder implements DownloadServiceConstants {

    /**
     * Holds every value written by the event methods and is never cleared, so a builder reused for
     * a second event keeps values from the first, such as progress or the error message.
     */
    private Bundle extras;

    /**
     * Every is...Event check calls equals on the stored key, so the bundle must carry "actionKey",
     * as bundles filled by this builder always do.
     */
    public static boolean isPreparedEvent(Bundle bundle) {
        return getKey(bundle).equals("eventPrepared");
    }

    public static boolean isStartEvent(Bundle bundle) {
        return getKey(bundle).equals("eventStart");
    }

    public static boolean isWaitEvent(Bundle bundle) {
        return getKey(bundle).equals("eventWait");
    }

    public static boolean isAddEvent(Bundle bundle) {
        return getKey(bundle).equals("eventAdd");
    }

    public static boolean isProgressEvent(Bundle bundle) {
        return getKey(bundle).equals("eventProgress");
    }

    public static boolean isSpeedEvent(Bundle bundle) {
        return getKey(bundle).equals("eventSpeed");
    }

    public static boolean isPauseEvent(Bundle bundle) {
        return getKey(bundle).equals("eventPause");
    }

    public static boolean isCompletedEvent(Bundle bundle){
        return getKey(bundle).equals("eventCompleted");
    }

    public static boolean isDeletedEvent(Bundle bundle){
        return getKey(bundle).equals("eventDeleted");
    }

    public static boolean isErrorEvent(Bundle bundle) {
        return getKey(bundle).equals("eventError");
    }

    public static boolean isReDownloadEvent(Bundle bundle) {
        return getKey(bundle).equals("eventReDownload");
    }

    /**
     * Returns -1 when no task id was written; speed falls back to 0 and progress to -1 in the same
     * way.
     */
    public static long getTaskId(Bundle bundle) {
        return bundle.getLong("actionTaskId", -1L);
    }

    public static long getTaskSpeed(Bundle bundle) {
        return bundle.getLong("actionTaskSpeed", 0L);
    }

    public static int getTaskProgress(Bundle bundle){
        return bundle.getInt("actionTaskProgress", -1);
    }

    /**
     * Rebuilds the enum from the name stored by pause(), so it is meant only for pause events; a
     * missing or unknown name makes valueOf throw.
     */
    public static DownloadStatus getPauseStatus(Bundle bundle) {
        return DownloadStatus.valueOf(bundle.getString("actionPauseStatus"));
    }

    public static String getErrorMsg(Bundle bundle){
        return bundle.getString("actionErrorMsg");
    }

    public static String getKey(Bundle bundle) {
        return bundle.getString("actionKey");
    }

    /**
     * Returns false for a null intent; otherwise it compares the action with the one send uses.
     */
    public static boolean isDownloadServiceIntent(Intent intent){
        return intent != null && intent.getAction().equals("com.nd.enaea.android.component.download.DownloadService");
    }

    public DownloadEventBuilder() {
        extras = new Bundle();
    }

    /**
     * Copies the current extras into a new intent with the shared action and broadcasts it through
     * LocalBroadcastManager, which delivers only to receivers registered with it in this process.
     */
    public void send(Context context) {
        Intent intent = new Intent("com.nd.enaea.android.component.download.DownloadService");
        intent.putExtras(extras);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public DownloadEventBuilder speed(long taskId, long speed) {
        extras.putString("actionKey", "eventSpeed");

        setTaskId(taskId);
        extras.putLong("actionTaskSpeed", speed);

        return this;
    }

    /**
     * A start event also carries the progress the task resumes from, which getTaskProgress reads
     * back.
     */
    public DownloadEventBuilder start(long taskId, int progress) {
        extras.putString("actionKey", "eventStart");
        extras.putInt("actionTaskProgress", progress);

        setTaskId(taskId);
        return this;
    }

    public DownloadEventBuilder waiting(long taskId) {
        extras.putString("actionKey", "eventWait");

        setTaskId(taskId);
        return this;
    }

    public DownloadEventBuilder add(long taskId) {
        extras.putString("actionKey", "eventAdd");

        setTaskId(taskId);
        return this;
    }

    public DownloadEventBuilder completed(long taskId){
        extras.putString("actionKey", "eventCompleted");

        setTaskId(taskId);
        return this;
    }

    public DownloadEventBuilder deleted(long taskId){
        extras.putString("actionKey", "eventDeleted");

        setTaskId(taskId);
        return this;
    }

    public DownloadEventBuilder error(long taskId, String errorMessage){
        extras.putString("actionKey", "eventError");
        extras.putString("actionErrorMsg", errorMessage);

        setTaskId(taskId);
        return this;
    }

    /**
     * Stores the status as its enum name so getPauseStatus can rebuild it; a null status fails
     * here on name().
     */
    public DownloadEventBuilder pause(long taskId, DownloadStatus status) {
        extras.putString("actionKey", "eventPause");
        extras.putString("actionPauseStatus", status.name());

        setTaskId(taskId);
        return this;
    }

    public DownloadEventBuilder prepared(long taskId) {
        extras.putString("actionKey", "eventPrepared");

        setTaskId(taskId);
        return this;
    }

    public DownloadEventBuilder progress(long taskId, int progress){
        extras.putString("actionKey", "eventProgress");

        setTaskId(taskId);
        extras.putInt("actionTaskProgress", progress);
        return this;
    }

    public DownloadEventBuilder reDownload(long taskId){
        extras.putString("actionKey", "eventReDownload");
        setTaskId(taskId);
        return this;
    }

    /**
     * Every event method calls this to write the task id that getTaskId reads back.
     */
    private DownloadEventBuilder setTaskId(long taskId) {
        extras.putLong("actionTaskId", taskId);

        return this;
    }

}
