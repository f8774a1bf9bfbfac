/*
 * Hosts a live-course web page in a WebView and keeps study time in step with the server while the
 * screen is visible. initContent reads the title, URL and course ids from the launching Intent and
 * builds the WebView. Its chrome client swaps the page for a landscape fullscreen container when
 * the page shows a video fullscreen. onStart and onStop bracket visibility: they resume or pause
 * the WebView, report a play flag of "1" or "0", and start or stop a one-minute repeating task
 * that uploads a StudyProgress. A connectivity receiver warns about mobile data or no network
 * through dialogs. Bus events for a concurrent course or a failed upload pause the page and show a
 * dialog whose confirm closes the screen.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.util.net.NetStateManager;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.commune.data.model.StudyProgress;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubActivity;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import rx.functions.Action1;

/**
 * name:直播详情webview
 */
public class VideoWebViewActivity extends AbsSubActivity implements View.OnClickListener {

    /**
     * TAG
     */
    public static final String TAG = "VideoWebViewActivity";
    private SimpleHeaders headers;
    private Boolean portrait = true;
    private FrameLayout videoContainer;

    private WebView webView;
    private ProgressBar progressBar;
    private FullscreenChromeClient chromeClient;

    /**
     * Non-null exactly while a fullscreen video view sits in videoContainer; isCustomViewShowing
     * and both chrome callbacks key off it.
     */
    private View customView;
    /**
     * Callback the WebView supplied with the current fullscreen view; it is told through
     * onCustomViewHidden when that view is removed.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private RelativeLayout rootLayout;
    /**
     * 课程id
     */
    private long circleId = -1;
    /**
     * 直播id
     */
    private long liveCourseId;
    /**
     * 录播id
     */
    private long recordCourseId;
    /**
     * 开启计时的标志
     */
    private boolean countingDown = false;
    /**
     * False until the first onStart ends, so the play-status "1" report is sent on later starts
     * only, never on the first.
     */
    private boolean hasStarted = false;


    /**
     * Returning false lets every navigation load inside this WebView itself, and any page load
     * that hits an SSL error is cancelled rather than continued.
     */
    public class TrustAllWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    /**
     * Switches between the page and a fullscreen video. onShowCustomView moves the video view into
     * videoContainer in landscape, onHideCustomView restores the page in portrait, and
     * onProgressChanged drives the progress bar.
     */
    public class FullscreenChromeClient extends WebChromeClient {

        private Bitmap defaultVideoPoster;
        private View videoLoadingView;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Orientation and visibility change before the duplicate check, so a second show
            // request still leaves the page hidden and the container visible.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            webView.setVisibility(View.GONE);
            headers.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            // Only one fullscreen view is kept; a new one arriving while another is shown is
            // refused by reporting it hidden at once.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            videoContainer.addView(view);
            customView = view;
            customViewCallback = callback;
            enterFullscreenFlags();
        }

        @Override
        public void onHideCustomView() {
            // Returning here avoids touching customView and customViewCallback when no fullscreen
            // view is shown.
            if (customView == null) {
                return;
            }

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            customView.setVisibility(View.GONE);
            videoContainer.removeView(customView);
            customView = null;
            videoContainer.setVisibility(View.GONE);
            // Notifies the WebView that its fullscreen view has been taken down.
            customViewCallback.onCustomViewHidden();
            headers.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            exitFullscreenFlags();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; the value is still set, so the bar reads full.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            progressBar.setProgress(newProgress);
        }
    }

    /**
     * Used by the back key to leave fullscreen video; chromeClient is assigned only in
     * initWebView, so that method must have run with a URL.
     */
    public void exitCustomView() {
        this.chromeClient.onHideCustomView();
    }

    /**
     * Indicates if the video is displayed
     *
     * @return is the video displayed
     */
    public boolean isCustomViewShowing() {
        return customView != null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.videowebview_layout;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        rootLayout = findViewById(R.id.container);

        setHeaderTitle(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        // -1 marks a missing course id; startCountdown then never starts the upload timer.
        circleId = getIntent().getLongExtra("circleId", -1);
        liveCourseId = getIntent().getLongExtra("liveCourseId", 0);
        // Read with getIntExtra, so the caller must put this extra as an int; under another type
        // the default 0 is used.
        recordCourseId = getIntent().getIntExtra("recordCourseId", 0);
        LogUtils.logError(TAG, "afterCreate:1----- " + circleId);
        LogUtils.logError(TAG, "afterCreate:2 ----------" + liveCourseId);
        LogUtils.logError(TAG, "afterCreate:3 ---------------" + recordCourseId);
        initWebView(url);
        StatusBarUtils.setStatusBar(this, true, R.color.white);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the header's back button is handled; every click, handled or not, is passed to the
        // analytics tracker before returning.
        if (v.getId() == R.id.tv_header_left) {
            // A second tap inside ClickUtil's fast-click window is tracked and otherwise ignored.
            if (ClickUtil.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (webView != null) {
                // Loading a blank page replaces the live page before the activity finishes; the
                // field is then nulled, which is why onDestroy looks the view up by id.
                webView.loadUrl("about:blank");
                JSHookAop.loadUrl(webView, "about:blank");
                webView = null;
            }
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.logError(TAG, "onConfigurationChanged: -------" + newConfig.orientation);
        // Orientations other than landscape or portrait leave portrait as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portrait = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait = true;
        }

    }

    @Override
    protected void onDestroy() {
        // Looked up by id rather than through the webView field, because back handling nulls that
        // field before finish; this way the view is still destroyed.
        WebView view = findViewById(R.id.video_webview);
        if (view != null) {
            view.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Back first leaves fullscreen video; only a back press with no video showing blanks the
        // page and finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCustomViewShowing()) {
                exitCustomView();
                return true;
            }
            if (webView != null) {
                webView.loadUrl("about:blank");
                JSHookAop.loadUrl(webView, "about:blank");
                webView = null;
            }
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume keys are applied by hand, one step on the music stream. For example, level 5
            // becomes 6, and the system volume UI is shown.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume + 1, AudioManager.FLAG_SHOW_UI);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume - 1, AudioManager.FLAG_SHOW_UI);
        }
        // True for every key, so no key, including ones not matched above, reaches the default
        // handling.
        return true;
    }

    private void initWebView(String url) {
        // Without a URL the method returns before binding any views. webView, progressBar,
        // videoContainer and chromeClient then stay null, and the study notice dialog is not
        // shown.
        if (url == null) {
            return;
        }
        progressBar = findViewById(R.id.detail_progress_bar_id);
        videoContainer = findViewById(R.id.video_view);

        webView = findViewById(R.id.video_webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");

        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        if (url.startsWith("file://")) {
            webSettings.setJavaScriptEnabled(false);
        } else {
            webSettings.setJavaScriptEnabled(true);
        }
        webSettings.setDomStorageEnabled(true);

        // Kept in a field so exitCustomView can call its hide logic directly.
        chromeClient = new FullscreenChromeClient();
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new TrustAllWebViewClient());

        // Above API 19, injected objects with these names are removed so page scripts cannot call
        // them.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.loadUrl(url);
        JSHookAop.loadUrl(webView, url);
        // Shown with finishOnConfirm false, so confirming this notice only dismisses the dialog.
        showSingleDialog("观看直播课程时，请保持在直播播放画面中，请勿切出直播画面，否则学时将不进行记录", getString(R.string.btn_confirm), false);

    }

    private void enterFullscreenFlags() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void exitFullscreenFlags() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears just the fullscreen bit by AND-ing with its complement, leaving other window
        // flags as they are.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 同一时刻只有一个课程学习状态并且有补时问题的时候
     *
     * @param msg
     */

    @ReceiveEvents(name = "same_a_course_no")
    private void onSameCourseNoEvent(String msg) {
        LogUtils.logError("TAG", "setSameACourseNo: -----同时只支持一门课程学习且计时----");
        if (webView != null) {
            // The page is paused before the dialog; since finishOnConfirm is true, confirming
            // closes the activity through DialogCloseListener.
            webView.onPause();
        }
        showSingleDialog(getString(R.string.same_a_course_no), getString(R.string.know), true);

    }

    /**
     * 倒计时一分钟时间的间隔
     */
    private final int countdownIntervalMs = 60000;
    /**
     * 时间handler
     */
    private Handler handler;
    /**
     * 定时任务
     */
    private Runnable countdownTask = new Runnable() {
        // Re-posts itself before uploading, so the one-minute chain keeps going; pauseCountdown
        // breaks it by removing the pending post.
        public void run() {
            // schedule the next update
            scheduleCountdown();
            //上传学习进度。和服务器同步
            uploadStudyProgress();
        }
    };

    /**
     * Reuses the handler made by startCountdown, creating one if absent; each call queues one
     * future run.
     */
    private void scheduleCountdown() {
        if (this.handler == null) {
            this.handler = new Handler();
        }
        this.handler.postDelayed(this.countdownTask, countdownIntervalMs);
    }

    private void startCountdown() {
        LogUtils.logError(TAG, "startCountdown: 456");
        // No course id means nothing to report, so no timer is started.
        if (this.circleId == -1) {
            return;
        }
        // The flag stops a repeated call from queuing a second chain that would upload twice per
        // interval.
        if (countingDown) {
            return;
        }
        countingDown = true;
        if (this.handler == null) {
            this.handler = new Handler();
        }
        // The first upload happens one interval after start, not immediately.
        this.handler.postDelayed(this.countdownTask, countdownIntervalMs);
    }

    private void pauseCountdown() {
        LogUtils.logError(TAG, "pauseCountdown: 456");
        // Clearing the flag lets the next startCountdown begin a fresh chain.
        countingDown = false;
        if (this.handler != null) {
            this.handler.removeCallbacks(this.countdownTask);
        }
    }


    @ReceiveEvents(name = "Study_Progress_Upload_Task_Failure")
    private void onUploadFailureEvent(String msg) {
        LogUtils.logError("TAG", "tudyProgressUploadTaskFailure: -----异常补时----");
        // Same pause-and-close flow as the concurrent-course event, here for a failed progress
        // upload.
        if (webView != null) {
            webView.onPause();
        }
        showSingleDialog(getString(R.string.tudy_progress_upload_task_failure), getString(R.string.know), true);

    }

    /**
     * Upload state as listed in uploadStudyProgress; only 0, 1 and 2 are checked.
     */
    private int progressState = 0;
    private NetworkReceiver networkReceiver;

    /**
     * 上传学习进度。非倒计时一分钟后。就执行上传。
     */
    private void uploadStudyProgress() {
        /*
        0 未播放完成
        1播放完成  但未上传到服务器
        2播放完成并已上传到服务器
         */
        if (progressState == 2) {
            // Once the finished record has been sent, the timer keeps firing but nothing more is
            // uploaded.
            return;
        }

        StudyProgress progress = new StudyProgress();

        // State 1 sends finish=true once and moves to 2: an upload with finish goes out, then
        // every later tick returns early. Any other value leaves finish unset.
        if (progressState == 0) {
            progress.setFinish(false);
        } else if (progressState == 1) {
            progress.setFinish(true);
            progressState = 2;
        }
        progress.setOndemand(true);
        progress.setCircleId(circleId);
        progress.setLiveCourseId(liveCourseId);
        progress.setLiveRecordCourseId(recordCourseId);

        // A new task is built on each tick, from this activity and the filled model.
        StudyProgressTask studyProgressTask = new StudyProgressTask(this, progress);
        studyProgressTask.execute();
    }


    /**
     * Registered in onStart or onResume and unregistered in onPause. It re-checks the network on every
     * connectivity broadcast.
     */
    class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // 获取手机的连接服务管理器，这里是连接管理器类
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The dialog decision is made in checkNetworkState from NetStateManager.
            checkNetworkState();
        }

    }

    /**
     * On mobile data with downloads not allowed by MobileNetDownloadCache, the non-Wi-Fi warning
     * appears after one second. With no connection, it waits one second and checks again: mobile
     * data then gets the same warning rule, and still offline shows the check-network dialog.
     * Wi-Fi shows nothing.
     */
    private void checkNetworkState() {
        if (NetStateManager.isConnected() && !NetStateManager.isWifi()) {
            if (!MobileNetDownloadCache.isAllowDownloading()) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        showCommonDialog(getString(R.string.non_wifi_video_tips), getString(R.string.carry_on));
                    }
                }, 1000);
            }

        } else if ((!NetStateManager.isConnected() || !NetStateManager.isWifi()) && !NetStateManager.isConnected()) {
            // This branch is reached only when not connected; the second check after the delay
            // decides which dialog, if any, appears.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (NetStateManager.isConnected() && !NetStateManager.isWifi()) {
                        if (!MobileNetDownloadCache.isAllowDownloading()) {
                            showCommonDialog(getString(R.string.non_wifi_video_tips), getString(R.string.carry_on));
                        }
                    } else if (!NetStateManager.isConnected()) {
                        showCommonDialog(getString(R.string.please_check), getString(R.string.ok));
                    }
                }
            }, 1000);

        }
    }

    /**
     * Two-button dialog, cancel plus the given text; its listener receives this activity and the
     * message.
     */
    private void showCommonDialog(String msg, String ok) {
        UiUtil.showDialog(getSupportFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonDialogFragment commonDialogFragment = CommonDialogFragment.newInstance(msg, getString(R.string.btn_cancel), ok);
                commonDialogFragment.setListener(new VideoWebViewNetworkListener(VideoWebViewActivity.this, msg));
                return commonDialogFragment;
            }
        }, CommonDialogFragment.class.getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering and nulling the field lets onResume register a fresh receiver next time.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (networkReceiver == null) {
            networkReceiver = new NetworkReceiver();
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // Checks straight away on resume, as well as on each later broadcast.
        checkNetworkState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Timer start, WebView resume and status report run on every start, mirroring onStop.
        startCountdown();
        if (webView != null) {
            webView.onResume();
        }
        if (hasStarted) {//START 播放状态上传
            reportPlayStatus("1");
        }
        hasStarted = true;

        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            webView.onPause();
        }

        // Stop reports flag "0" and ends the upload chain, so no progress is uploaded while the
        // screen is not visible.
        reportPlayStatus("0");//STOP
        pauseCountdown();
    }

    public void reportPlayStatus(String play_flag) {
        // Sends the live course id, course id, current epoch milliseconds and the flag; the
        // outcome does not change the screen.
        bindLifecycle(getPresenter().getCourseApi().reportLiveStatus(liveCourseId, circleId, System.currentTimeMillis(), play_flag)).subscribe(new Action1<BaseEntry>() {
            @Override
            public void call(BaseEntry baseEntry) {
                baseEntry.getCode();
                baseEntry.getMessage();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    private void setHeaderTitle(String title) {
        // When the layout lacks this view, headers is null and the title and back button are
        // skipped.
        headers = findViewById(R.id.live_detail_live_header);
        if (headers != null) {
            headers.setCenterText(title);
            // This activity takes the back button click, handled in onClick.
            headers.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        }
    }

    /**
     * msg and the button text go into the builder's title and content slots, and finishDetail
     * becomes finishOnConfirm.
     */
    private void showSingleDialog(String msg, String hasknow, boolean finishDetail) {
        final VideoWebViewDialogBuilder singleDialogBuilder = new VideoWebViewDialogBuilder(this, msg, hasknow, finishDetail);
        UiUtil.showDialog(getSupportFragmentManager(), singleDialogBuilder, CommonSingleDialogFragment.class.getSimpleName());
    }
}
