/*
 * Runs full-screen playback of one course video in an AGVideo player, either from a local m3u8
 * file served through a VideoLocalServer HTTP URL or from the remote "videoUrl" intent extra.
 * onCreate must bind the view, read the intent extras, attach the listeners and start playback in
 * that order, because each step reads fields that the step before it sets. Player state callbacks,
 * handled only for local playback, send analytics events and start a HeartBeatUtil countdown whose
 * callback uploads study progress. A connectivity receiver, registered between onResume and
 * onPause, pauses playback and shows retry dialogs. The playback position is saved under the
 * content and user ids through MediaProgressUtil and read back when playback starts.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.arialyy.aria.util.MediaProgressUtil;
import com.arialyy.aria.util.MediaUtil;
import com.example.test.video.ijk.VideoLocalServer;
import com.nd.enaea.android.tracking.event.EventTracker;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.util.net.NetStateManager;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.commune.data.model.StudyProgress;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.db.CommuneDb;
import com.nd.enaea.android.edu.study.commune.view.dialog.CustomDialog;
import com.nd.enaea.android.edu.study.commune.view.util.AnalyticsTracker;
import com.nd.enaea.android.edu.study.commune.view.util.HeartBeatUtil;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.PromptPreferences;
import com.nd.enaea.android.edu.study.commune.view.util.ResourceMeta;
import com.nd.enaea.android.util.common.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import jzvd.JZDataSource;
import jzvd.Jzvd;
import jzvd.custom.AGVideo;
import jzvd.custom.JzVideoListener;
import jzvd.custom.JzVideoStateListener;
import jzvd.custom.OnTickDotListener;
import jzvd.custom.StudyTimeKeeperListener;
import jzvd.custom.seekbar.DotSeekBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AGVideoPlayActivity extends AppCompatActivity {

    private String title;
    /**
     * For local playback this is the name used to locate the m3u8 file and the key looked up in
     * PromptPreferences.
     */
    private String videoTitles;
    private AGVideo videoPlayer;
    private String courseId;
    private String courseContentId;
    private String circleId;
    private User user;
    private String logTag = AGVideoPlayActivity.class.getSimpleName();
    /**
     * Chooses between the local server path and the remote URL, and decides which network dialogs
     * appear. onVideoState ignores every callback while this is false.
     */
    private boolean isLocalPlay;
    /**
     * Created on the first local startPlayback and reused after that; onDestroy finishes it and
     * clears the field.
     */
    private VideoLocalServer localServer;
    /**
     * Static, so every instance shares it. Together with savedCourseContentId it keys the saved
     * playback progress, and onDestroy sets both to "".
     */
    private static String savedUserId;
    /**
     * Also restored from the "saveVideoID" bundle entry. Its numeric value becomes the end-time
     * field of every event record.
     */
    private static String savedCourseContentId;
    /**
     * A value of 1 makes startPlayback pass type 0 to setSource; any other value passes 1.
     */
    private int videoType;
    /**
     * The last position saved through MediaProgressUtil, cast from long to int.
     */
    private int playbackPosition;
    private NetworkChangeReceiver networkReceiver;
    /**
     * Runs the delayed connectivity recheck; onDestroy removes all of its pending callbacks.
     */
    private Handler handler = new Handler();
    private long clusterId;
    private CustomDialog dialog;
    private CustomDialog.Builder dialogBuilder;
    /**
     * Stays -1 until the first local-playback state callback stores a position.
     */
    private long lastPlayPosition = -1;
    /**
     * The latest player state from onVideoState. For remote playback it stays 0 because that
     * listener returns early; the heartbeat callback and onStart both read it.
     */
    private int playState = 0;
    //最后一次播放的课件
    private String lastCourseContentId = "";
    /**
     * The previous state seen, -1 before the first callback. It is used to send a pause event only
     * after state 5.
     */
    private int lastState = -1;
    /**
     * Keeps the player from being added as a lifecycle observer twice. onBackPressed also reads it
     * as the sign that playback was set up.
     */
    private boolean observerAdded = false;
    /**
     * Set in each lifecycle callback to the event just handled.
     */
    private Lifecycle.Event lifecycleEvent = Lifecycle.Event.ON_CREATE;

    /**
     * Builds the analytics record that every tracked event starts from; callers then overwrite the
     * title and URI.
     */
    private ResourceMeta buildEventRecord(int playState, long lastPlayPositionFinish) {
        long startTime = -1;
        long courseIdValue = -1;
        long endTime = -1;
        long duration = -1;
        ResourceMeta resourceMeta = new ResourceMeta();
        // For every state except 7, the record carries the player's current position and ignores
        // the second argument.
        duration = videoPlayer.getCurrentPositionWhenPlaying();
        // state 7 reports the given position instead of the current one
        if (playState == 7) {
            duration = lastPlayPositionFinish;
        }
        // The numeric circleId, courseId and savedCourseContentId go into the file-size,
        // start-time and end-time fields, each -1 when null or empty. A non-numeric id makes
        // Long.valueOf throw NumberFormatException.
        if (circleId != null && !circleId.isEmpty()) {
            startTime = Long.valueOf(circleId);
        }
        if (courseId != null && !courseId.isEmpty()) {
            courseIdValue = Long.valueOf(courseId);
        }
        if (savedCourseContentId != null && !savedCourseContentId.isEmpty()) {
            endTime = Long.valueOf(savedCourseContentId);
        }
        resourceMeta.setTitle("play");
        resourceMeta.setUri("start");
        resourceMeta.setMimeType("video");
        resourceMeta.setFileSize(startTime);
        resourceMeta.setStartTime(courseIdValue);
        resourceMeta.setEndTime(endTime);
        // Integer division truncates, so a position of 125400 is recorded as 125.
        resourceMeta.setDuration(duration / 1000);
        return resourceMeta;
    }

    /**
     * Stops any countdown HeartBeatUtil is running, then registers three callbacks. The first
     * sends a heartbeat record for states 5, 6 and 7, the second does nothing, and the third
     * uploads study progress marked unfinished.
     */
    private void startHeartbeat() {
        HeartBeatUtil.INSTANCE.stopCountDown();
        HeartBeatUtil.INSTANCE.countDownlite(AGVideoPlayActivity.this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // state codes as reported by AGVideo
                switch (playState) {
                    case 5:
                    case 6:
                        // For 5 and 6 the record holds the current position; for 7,
                        // buildEventRecord uses lastPlayPosition, the position from the last state
                        // callback.
                        ResourceMeta playingMeta = buildEventRecord(playState, lastPlayPosition);
                        playingMeta.setTitle("heartbeat");
                        playingMeta.setUri("");
                        AnalyticsTracker.getInstance().trackVideoPlay(playingMeta);
                        break;
                    case 7:
                        ResourceMeta completeMeta = buildEventRecord(playState, lastPlayPosition);
                        completeMeta.setTitle("heartbeat");
                        completeMeta.setUri("");
                        AnalyticsTracker.getInstance().trackVideoPlay(completeMeta);
                        break;
                    default:
                        break;
                }

                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                uploadStudyProgress(false);
                return null;
            }
        });
    }

    /**
     * 读取从意图中传入的数据
     */
    private void readIntentExtras() {
        // Called once from onCreate, before the listeners and playback read these fields.
        Intent intent = getIntent();
        //得到课件名字
        title = intent.getStringExtra("title");
        videoTitles = intent.getStringExtra("titles");
        circleId = intent.getStringExtra("circleId");
        courseContentId = intent.getStringExtra("courseContentId");
        isLocalPlay = intent.getBooleanExtra("isLocalPlay", false);
        // Reads the same extra as courseContentId into the static copy, which progress saving and
        // event records use.
        savedCourseContentId = getIntent().getStringExtra("courseContentId");
        courseId = intent.getStringExtra("courseId");
        // Read as an int extra that defaults to 0, then widened to long.
        clusterId = intent.getIntExtra("clusterId", 0);
        videoType = intent.getIntExtra("videoType", 0);
        user = CommuneDb.getCurrentUser();
        // With no current user, savedUserId keeps its last value: "" after an earlier onDestroy,
        // or null if it was never set.
        if (user != null) {
            savedUserId = String.valueOf(user.getUserId());
        }
    }

    /**
     * Shows a one-button dialog. Any earlier dialog is dismissed first, because the single dialog
     * field holds only the newest one.
     */
    private void showExitDialog(final Activity activity, final String title, String positiveString) {

        if (dialog != null) {
            dialog.dismiss();
        }
        dialogBuilder = new CustomDialog.Builder(activity);
        dialogBuilder.setTitle(title);
        dialogBuilder.setTopButton(positiveString,
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // The choice goes by the title text. Only the same-course and
                        // upload-failure titles finish the activity; any other title makes the
                        // button do nothing here but the tracking call.
                        if (getString(R.string.same_a_course_no).equals(title)) {
                            finish();
                        } else if (getString(R.string.tudy_progress_upload_task_failure).equals(title)) {
                            finish();
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        dialog = dialogBuilder.create(CustomDialog.TYPE_TOP_BUTTON);
        dialog.setCanceledOnTouchOutside(false);

        //设置背景变暗
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置透明度为0.5
        lp.alpha = 0.5f;
        window.setAttributes(lp);

        dialog.show();
    }

    /**
     * Shows a two-button dialog. The button set through setPositiveButton is labelled cancel and
     * only dismisses the dialog and restores the window alpha to 1.0. The other button, labelled
     * positiveString, also acts on the title.
     */
    private void showRetryDialog(Activity activity, final String title, String positiveString) {

        if (dialog != null) {
            dialog.dismiss();
        }

        dialogBuilder = new CustomDialog.Builder(activity);
        dialogBuilder.setTitle(title);
        dialogBuilder.setPositiveButton(getString(R.string.btn_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Window window = getWindow();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.alpha = 1.0f;
                        window.setAttributes(lp);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        dialogBuilder.setNegativeButton(positiveString, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                window.setAttributes(lp);

                // For the non-Wi-Fi title it turns on the mobile allowance, which stops startClick
                // and the receiver from prompting again, then resumes. The please_check,
                // Need_traffic and timing-failure titles all fall through to the system Settings
                // screen.
                if (getString(R.string.non_wifi_video_tips).equals(title)) {
                    MobileNetDownloadCache.setAllowDownloading(true);
                    videoPlayer.playVideo();
                } else if (getString(R.string.tudy_progress_upload_task_failure).equals(title)) {
                    finish();
                } else {
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        dialog = dialogBuilder.create(CustomDialog.TYPE_NORMAL);
        dialog.setCanceledOnTouchOutside(false);

        //设置背景变暗
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置透明度为0.5
        lp.alpha = 0.5f;
        window.setAttributes(lp);

        dialog.show();
    }

    private void startPlayback() {
        // Adds the player as a lifecycle observer only once, even if startPlayback runs again.
        if (!observerAdded) {
            getLifecycle().addObserver(videoPlayer);
            observerAdded = true;
        }
        String videoPath = null;
        if (isLocalPlay) {
            String m3u8Path = MediaUtil.getFilePath(videoTitles, ".m3u8", this);
            // The server is started once per activity; later calls reuse the running instance.
            if (localServer == null) {
                localServer = new VideoLocalServer();
                localServer.execute();
            }
            // Turns the local file path into an HTTP URL that the local server serves to the
            // player.
            videoPath = localServer.createLocalHttpUrl(m3u8Path);

            // A stored prompt key for this video's name switches videoType to 1, which selects
            // type 0 below.
            if (PromptPreferences.hasKey(videoTitles)) {
                videoType = 1;
            }
        } else {
            videoPath = getIntent().getStringExtra("videoUrl");
        }
        // Restores the position that pauseAndShowError or onBackPressed last saved for this
        // content and user.
        int videoProgress = MediaProgressUtil.getVideoProgress(savedCourseContentId, savedUserId, this);
        // For example, videoType 1 gives type 0, and the default 0 gives type 1.
        int type = videoType == 1 ? 0 : 1;
        videoPlayer.setSource(videoPath, title, videoProgress, type);
        videoPlayer.gotoFullscreen();
        videoPlayer.setAGVideoPlay(true);
        videoPlayer.startVideo(); //开始播放
        videoPlayer.changeNextBottonUi(true);
    }

    /**
     * Attaches the click, state, tick and time-keeper listeners. It must run after bindViews has
     * set videoPlayer.
     */
    private void setupPlayerListeners() {
        videoPlayer.setJzVideoListener(new JzVideoListener() {
            @Override
            public void backClick() {
                onBackPressed();
            }

            @Override
            public void startClick() {
                // On a connection that is not Wi-Fi, with mobile use not yet allowed, a prompt
                // appears only for remote playback.
                if (NetStateManager.isConnected() && !NetStateManager.isWifi() && !MobileNetDownloadCache.isAllowDownloading()) {
                    if (!isLocalPlay) {
                        showRetryDialog(AGVideoPlayActivity.this, getString(R.string.non_wifi_video_tips), getString(R.string.ok));
                    }
                } else if ((NetStateManager.isConnected() && NetStateManager.isWifi()) || NetStateManager.isConnected()) {

                } else {
                    // With no connection, local playback asks for a network (Need_traffic) and
                    // remote playback asks to check the network (please_check).
                    if (isLocalPlay) {
                        showRetryDialog(AGVideoPlayActivity.this, getString(R.string.Need_traffic), getString(R.string.string));//没网络了，需要联网才能播放
                    } else {
                        showRetryDialog(AGVideoPlayActivity.this, getString(R.string.please_check), getString(R.string.ok)); //请检查网络
                    }
                }

                LogUtils.logError(logTag, "startClick:---- ");
            }

            @Override
            public void downloadClick() {
                LogUtils.logError(logTag, "downloadClick:---- ");
            }

            @Override
            public void selectPartsClick() {
                LogUtils.logError(logTag, "selectPartsClick:---- ");
            }

            @Override
            public void speedClick(float selectedSpeed) {
                // The speed goes to both the player and the shared HeartBeatUtil multiplier;
                // onDestroy resets the multiplier to 1.0.
                videoPlayer.speedChange(selectedSpeed);
                HeartBeatUtil.INSTANCE.setSpeedMultiplier(selectedSpeed);
                LogUtils.logError(logTag, "selectedSpeed:---- " + selectedSpeed);
            }

            @Override
            public void gotoFullscreen() {

            }

            @Override
            public void gotoNormalScreen() {

            }

            @Override
            public void throwingScreenClick() {
                LogUtils.logError(logTag, "throwingScreenClick: ----");
            }

            @Override
            public void nextClick() {
                // Uploads progress marked finished, while the heartbeat callback always uploads it
                // unfinished.
                uploadStudyProgress(true);
                LogUtils.logError(logTag, "nextClick: ----");
            }

            @Override
            public void shareClick() {

            }

            @Override
            public void defaultClick() {

            }

            @Override
            public void experienceEnd() {
                LogUtils.logError(logTag, "experienceEnd:---- ");
            }
        });

        videoPlayer.setJzVideoStateListener(new JzVideoStateListener() {
            @Override
            public void onVideoState(JZDataSource source, int lastScreen, int currScreen,
                                     int state, float speed,
                                     long playProgress, long currentPlayPosition) {
                // Remote playback sends no state events and leaves playState and lastPlayPosition
                // unchanged.
                if (!isLocalPlay) return;
                // Stored before the early returns below, so the heartbeat always sees the newest
                // state and position even when no event is sent.
                playState = state;
                lastPlayPosition = currentPlayPosition;
                ResourceMeta resourceMeta = buildEventRecord(state, currentPlayPosition);
                long startTime = -1;
                long endTime = -1;
                if (circleId != null && !circleId.isEmpty()) {
                    startTime = Long.valueOf(circleId);
                }
                if (courseId != null && !courseId.isEmpty()) {
                    endTime = Long.valueOf(courseId);
                }
                // Nothing is tracked when the saved content id is empty, or when circleId or
                // courseId parses to 0. These returns also skip the lastState update. A null
                // content id does not return here.
                if (savedCourseContentId != null && savedCourseContentId.isEmpty()) return;
                if (startTime == 0) return;
                if (endTime == 0) return;

                // state and screen codes as reported by AGVideo; screen 2 is picture-in-picture
                if (state == 10) {
                    startHeartbeat();
                }

                // While in screen 2, only two events are sent: a pip start on entering it and a
                // play end on state 7. Other states send nothing.
                if (currScreen == 2) {
                    if (lastScreen != 2) {
                        resourceMeta.setTitle("pip");
                        resourceMeta.setUri("start");
                        AnalyticsTracker.getInstance().trackVideoPlay(resourceMeta);
                    }
                    if (state == 7) {
                        resourceMeta.setTitle("play");
                        resourceMeta.setUri("end");
                        AnalyticsTracker.getInstance().trackVideoPlay(resourceMeta);
                    }
                } else {
                    switch (state) {

                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            // A pause is sent only when the state moves from 5 into 1 to 4. For
                            // example, 5 then 3 sends a pause, but 6 then 3 does not.
                            if (lastState == 5) {
                                resourceMeta.setTitle("play");
                                resourceMeta.setUri("pause");
                                AnalyticsTracker.getInstance().trackVideoPlay(resourceMeta);
                            }
                            break;

                        case 5:
                            // Leaving screen 2 in state 5 or 6 first closes the pip session, then
                            // sends the play event.
                            if (lastScreen == 2 && currScreen != 2) {
                                resourceMeta.setTitle("pip");
                                resourceMeta.setUri("end");
                                AnalyticsTracker.getInstance().trackVideoPlay(resourceMeta);
                            }
                            resourceMeta.setTitle("play");
                            resourceMeta.setUri("start");
                            AnalyticsTracker.getInstance().trackVideoPlay(resourceMeta);
                            break;

                        case 6:
                            if (lastScreen == 2 && currScreen != 2) {
                                resourceMeta.setTitle("pip");
                                resourceMeta.setUri("end");
                                AnalyticsTracker.getInstance().trackVideoPlay(resourceMeta);
                            }
                            resourceMeta.setTitle("play");
                            resourceMeta.setUri("pause");
                            AnalyticsTracker.getInstance().trackVideoPlay(resourceMeta);
                            // States 6 and 8 stop the heartbeat; state 10 or onStart starts it
                            // again.
                            HeartBeatUtil.INSTANCE.stopCountDown();
                            break;

                        case 7:
                            resourceMeta.setTitle("play");
                            resourceMeta.setUri("end");
                            AnalyticsTracker.getInstance().trackVideoPlay(resourceMeta);
                            break;

                        case 8:
                            HeartBeatUtil.INSTANCE.stopCountDown();
                            break;

                        default:
                            break;
                    }
                }
                // Saved so the next callback can compare against it; the pause check above depends
                // on it.
                lastState = state;
                lastCourseContentId = savedCourseContentId;
            }
        });

        videoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                LogUtils.logError(logTag, "setOnClickListener:---- ");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        videoPlayer.setOnTickDotListener(new OnTickDotListener() {
            @Override
            public void onTickDot(DotSeekBar seekBar, long progress, JZDataSource jzDataSource) {
            }
        });

        videoPlayer.setStudyTimeKeeperListener(new StudyTimeKeeperListener() {
            @Override
            public void onTimeKeep(JZDataSource jzDataSource, long nextClusterId, boolean hasSkip) {
                LogUtils.logError(logTag, "setStudyTimeKeeperListener:---- ");
            }
        });
    }

    private void bindViews() {
        videoPlayer = findViewById(R.id.mpJzVideo);
    }

    /**
     * An event-bus handler, registered at the end of onCreate and removed in onDestroy. It pauses
     * the player if one exists and shows an exit dialog whose button finishes the activity.
     */
    @ReceiveEvents(name = "same_a_course_no")
    private void handleSameCourseNo(String text) {
        LogUtils.logError("TAG", "setSameACourseNo: -----同时只支持一门课程学习且计时----");
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        showExitDialog(this, getString(R.string.same_a_course_no), getString(R.string.know));
    }

    @ReceiveEvents(name = "Study_Progress_Upload_Task_Failure")
    private void handleUploadFailure(String text) {
        LogUtils.logError("TAG", "tudyProgressUploadTaskFailure: -----异常补时----");
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        showExitDialog(this, getString(R.string.tudy_progress_upload_task_failure), getString(R.string.know));
    }

    /**
     * Builds an online StudyProgress record and hands it to StudyProgressTask. courseContentId and
     * circleId are parsed by StringUtils.toLong with 0 as the fallback. A resource id of 0 skips
     * the upload, while a circleId of 0 is sent as it is.
     */
    private void uploadStudyProgress(boolean isFinish) {
        LogUtils.logError("TAG", "isLocalPlay: ---" + isLocalPlay);
        LogUtils.logError("TAG", "StringUtil.isBlank(courseContentId): ---" + StringUtils.isBlank(courseContentId));
        long resId = StringUtils.toLong(courseContentId, 0L);
        long circleIdTemp = StringUtils.toLong(circleId, 0L);
        if (resId == 0) return;
        StudyProgress studyProgress = new StudyProgress();
        studyProgress.setFinish(isFinish);
        studyProgress.setOffline(false);
        studyProgress.setResourceId(resId);
        studyProgress.setCircleId(circleIdTemp);
        studyProgress.setUserName(AuthProvider.INSTANCE.getUserName());

        StudyProgressTask studyProgressTask = new StudyProgressTask(this, studyProgress);
        studyProgressTask.execute();
    }

    /**
     * Unlike the two handlers above, this one saves the position and shows the retry dialog; its
     * title leads that dialog's action button to system Settings.
     */
    @ReceiveEvents(name = "VIDEO_TIMING_FAILURE")
    private void handleTimingFailure(String text) {
        LogUtils.logError("TAG", "videoTimingFailure: -----计时失败----");
        //课件因无法计时而停止
        pauseAndShowError(getString(R.string.non_wifi_video_timing_failure), getString(R.string.ok));

    }

    /**
     * Registered in onResume for connectivity changes and unregistered in onPause, so it reacts
     * only while the activity is resumed.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(NetworkChangeReceiver.this, context, intent);
            ConnectivityManager connectMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            LogUtils.logError("TAG", "isLocalPlay: --------------" + isLocalPlay);

            // A connection that is not Wi-Fi, with mobile use not allowed, pauses remote playback
            // and asks to continue; local playback is left running.
            if (NetStateManager.isConnected() && !NetStateManager.isWifi() && !MobileNetDownloadCache.isAllowDownloading()) {
                if (!isLocalPlay) {
                    pauseAndShowError(getString(R.string.non_wifi_video_tips), getString(R.string.carry_on));
                }
            } else if (NetStateManager.isConnected() && NetStateManager.isWifi()) {
                if (!isLocalPlay) {

                } else {
                }
            } else if (!NetStateManager.isConnected()) {
                // When offline, the check runs again after 1000 ms, unless onDestroy comes first,
                // and reacts to whatever state holds then. In this delayed path the non-Wi-Fi
                // prompt is shown even for local playback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (NetStateManager.isConnected() && !NetStateManager.isWifi() && !MobileNetDownloadCache.isAllowDownloading()) {
                            pauseAndShowError(getString(R.string.non_wifi_video_tips), getString(R.string.carry_on));
                        } else if (!NetStateManager.isConnected()) {
                            if (isLocalPlay) {
                                pauseAndShowError(getString(R.string.Need_traffic), getString(R.string.string));
                            } else {
                                pauseAndShowError(getString(R.string.please_check), getString(R.string.ok));
                            }
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * Pauses the player, saves the current position under the shared content and user ids so the
     * next startPlayback resumes from it, then shows the retry dialog.
     */
    public void pauseAndShowError(String tips, String text) {
        videoPlayer.pause();
        videoPlayer.onStatePause();
        playbackPosition = (int) videoPlayer.getCurrentPositionWhenPlaying(); //保存当前播放位置以备之后恢复
        MediaProgressUtil.saveVideoProgress(savedCourseContentId, savedUserId, playbackPosition, this);
        LogUtils.logError(logTag, "PlayProcess: ---" + savedCourseContentId + "--" + savedUserId + "--" + playbackPosition);
        showRetryDialog(this, tips, text);
    }

    /**
     * If playback was set up, this sends a play-end event when the player is in state 5 or 6,
     * saves the position, and releases every Jzvd player before leaving. Unlike onVideoState, the
     * end event is sent for remote playback too.
     */
    @Override
    public void onBackPressed() {
        if (observerAdded) {
            switch (videoPlayer.state) {
                case 5:
                case 6:
                    // Because state 6 is passed, the record carries the current position instead
                    // of the given duration.
                    ResourceMeta completeMeta = buildEventRecord(6,
                            videoPlayer.getDuration());
                    completeMeta.setTitle("play");
                    completeMeta.setUri("end");
                    AnalyticsTracker.getInstance().trackVideoPlay(completeMeta);
                    break;
            }
            playbackPosition = (int) videoPlayer.getCurrentPositionWhenPlaying(); //保存当前播放位置以备之后恢复
            MediaProgressUtil.saveVideoProgress(savedCourseContentId, savedUserId, playbackPosition, this);
            LogUtils.logError(logTag, "onPause: " + "PlayProcess=== " + playbackPosition);
            Jzvd.releaseAllVideos();//移除页面时销毁视频
        }
        // On Android 10 (API 29) the activity finishes through finishAfterTransition instead of
        // the default back handling.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            finishAfterTransition();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a_g_video_play);
        // bindViews must come first, because every step after it calls videoPlayer.
        lifecycleEvent = Lifecycle.Event.ON_CREATE;
        bindViews();
        readIntentExtras();  //获取Intent传递过来的信息
        setupPlayerListeners();
        startPlayback();

        EventTracker.register(this);

    }

    @Override
    protected void onDestroy() {
        // Clears the shared static ids and the local flag. onRestoreInstanceState can later bring
        // the content id back from the saved bundle.
        savedUserId = "";
        savedCourseContentId = "";
        isLocalPlay = false;
        if (localServer != null) {
            localServer.finish();
            localServer = null;
        }
        lifecycleEvent = Lifecycle.Event.ON_DESTROY;
        // Drops the pending offline recheck so it cannot run on a released player.
        handler.removeCallbacksAndMessages(null);
        videoPlayer.release();
        // HeartBeatUtil is a shared singleton, so the speed set in speedClick is reset here.
        HeartBeatUtil.INSTANCE.setSpeedMultiplier(1.0f);
        super.onDestroy();

        EventTracker.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleEvent = Lifecycle.Event.ON_PAUSE;
        // The field is cleared so a repeated onPause does not unregister twice. onResume registers
        // a fresh receiver.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        savedCourseContentId = outState.getString("saveVideoID");
        if (user != null) {
            savedUserId = String.valueOf(user.getUserId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleEvent = Lifecycle.Event.ON_RESUME;
        networkReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("saveVideoID", savedCourseContentId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleEvent = Lifecycle.Event.ON_START;
        // Restarts the heartbeat that onStop stopped, but only if the last state was 5 or 6.
        if (playState == 5 || playState == 6) {
            HeartBeatUtil.INSTANCE.stopCountDown();
            startHeartbeat();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleEvent = Lifecycle.Event.ON_STOP;
        // Stops the heartbeat whenever the activity is no longer visible, so no uploads are made
        // in the background.
        HeartBeatUtil.INSTANCE.stopCountDown();
    }
}
