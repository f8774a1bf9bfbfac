/*
 * Hosts a course web page for one study circle. It reads the study-center entry from the launching
 * intent, asks the course API for the student's course, then loads the returned URL into a
 * restricted WebView and starts a 60-second repeating timer that uploads study progress. A bus
 * event flags when the current content reaches 100 percent, and that makes a later upload mark it
 * finished only once. Other bus events pause the page and show a dialog whose confirm closes the
 * screen. Lifecycle callbacks pause and resume the page, report start, pause and end analytics
 * records and recheck the network, while onDestroy stops the timer and tears the page down.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.util.net.NetStateManager;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.commune.data.cache.RecentStudyCache;
import com.nd.enaea.android.commune.data.model.StuICourseEntry;
import com.nd.enaea.android.commune.data.model.StuICourseMap;
import com.nd.enaea.android.commune.data.model.StudyCenterForMobile;
import com.nd.enaea.android.commune.data.model.StudyProgress;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.home.base.AbsSubActivity;
import com.nd.enaea.android.edu.study.commune.view.listener.DialogActionListener;
import com.nd.enaea.android.edu.study.commune.view.util.AnalyticsTracker;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.NetworkUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ResourceMeta;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import rx.functions.Action1;

/**
 * 爱课程H5页面：加载课程网页并定时上报学习进度
 * 同时只支持一门课程学习且计时
 */



public class Html5CurrencyActivity extends AbsSubActivity implements View.OnClickListener {

    private Context context;
    private WebView webView;
    /**
     * Registered in initContent only while this is null, and unregistered in onDestroy.
     */
    private ConnectivityReceiver connectivityReceiver;
    public static final String TAG = "Html5CurrencyActivity";

    /**
     * 是否播放完毕 0播放、1完毕、2完毕已上报
     */
    private int playFinishState;


    /**
     * Content id returned by the course API. It stays 0 until the course loads, and uploadProgress
     * does nothing while it is 0; it is also compared with bus results to detect completion.
     */
    private long courseContentId = 0L;

    @BindView(R.id.simple_header)
    SimpleHeaders mHeader;

    @BindView(R.id.html5_currency_progressbar_id)
    ProgressBar progressBar;

    @BindView(R.id.vg_empty_container)
    RelativeLayout mRlEmpty;

    @BindView(R.id.pb_empty_loader)
    ProgressBar mPbEmptyLoader;

    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    @BindView(R.id.tv_refresh)
    TextView mTvRefresh;
    /**
     * Analytics record built when the page reaches 100 percent. It stays null until then, so
     * pause, resume and destroy report nothing before the first full load.
     */
    private ResourceMeta studyRecord;
    /**
     * Counts updateStudyFlag events received. The first event can never mark the content finished,
     * because completion is only accepted while this is above 0.
     */
    int eventCount = 0;
    private long courseId = 0L;
    private long circleId = 0L;
    private long clusterId = 0L;

    /**
     * Fills the record from the current ids: the circle id goes into the file size field, the
     * course id into the start time and the content id into the end time, with a fixed title, uri
     * and mime type. Callers then set the uri to start, pause or end before reporting it.
     */
    private ResourceMeta buildStudyRecord(){
        ResourceMeta resourceMeta = new ResourceMeta();
        long mResourceId = circleId;
        long mCircleId= courseId;
        long mContentId = courseContentId;

        resourceMeta.setTitle("play");
        resourceMeta.setUri("start");
        resourceMeta.setMimeType("video");
        resourceMeta.setFileSize(mResourceId);
        resourceMeta.setStartTime(mCircleId);
        resourceMeta.setEndTime(mContentId);
        return resourceMeta;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.html5_currency_layout;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        context = Html5CurrencyActivity.this;
        initHeader();

        loadCourseInfo();

        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
        }
    }

    /**
     * Another course is already being timed. The handler pauses the page and shows a single-button
     * dialog whose confirm closes this screen.
     */
    @ReceiveEvents(name = SAME_A_COURSE_NO)
    private void onSameCourseNoEvent(String content) {
        LogUtils.logError("TAG", "setSameACourseNo: -----同时只支持一门课程学习且计时----");
        if (null != webView) {
            webView.onPause();
        }
        showSingleDialog(getString(R.string.same_a_course_no), getString(R.string.know));
    }


    /**
     * A progress upload failed. It is handled the same way as the other event: the page is paused
     * and a close-the-screen dialog is shown.
     */
    @ReceiveEvents(name = STUDY_PROGRESS_UPLOAD_TASK_FAILURE)
    private void onUploadFailure(String content) {
        LogUtils.logError("TAG", "tudyProgressUploadTaskFailure: -----异常补时----");
        if (null != webView) {
            webView.onPause();
        }
        showSingleDialog(getString(R.string.tudy_progress_upload_task_failure), getString(R.string.know));
    }

    /**
     * Receives a pair of content id and progress percent. For example, with courseContentId 42, a
     * pair (42, 100) arriving as the second or later event sets playFinishState to 1, so the next
     * tick uploads a finished record; the same pair as the very first event only bumps eventCount.
     * Other ids, values under 100 and state 2 leave the state unchanged.
     */
    @ReceiveEvents(name = "updateStudyFlag")
    private void onStudyFlagUpdated(String message, Pair<Long, Integer> result) {
        LogUtils.logError(TAG, "judgeUpdateStudyProgress: ");
        LogUtils.logError(TAG, "judgeUpdateStudyProgress: pair  first  " + result.first + "  second  " + result.second);
        if (courseContentId == result.first && result.second >= 100) {
            if (eventCount > 0 && playFinishState != 2) {
                //播放完毕
                playFinishState = 1;
            }
        }
        eventCount++;
    }

    private static final String SAME_A_COURSE_NO = "same_a_course_no";
    private static final String STUDY_PROGRESS_UPLOAD_TASK_FAILURE = "Study_Progress_Upload_Task_Failure";

    /**
     * The back arrow and the refresh link both route to onClick on this activity.
     */
    private void initHeader() {
        mHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        mHeader.setCenterText("爱课程");
        mTvRefresh.setOnClickListener(this);
    }

    /**
     * Reacts to each connectivity broadcast by rerunning checkNetworkState, which reads its state
     * from NetStateManager.
     */
    class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            checkNetworkState();
        }
    }

    /**
     * 检查网络状态，非WiFi或断网时弹窗提示
     */
    private void checkNetworkState() {
        LogUtils.logError(TAG, "onReceive: --------" + NetStateManager.isConnected() + !NetStateManager.isWifi() + !MobileNetDownloadCache.isAllowDownloading());
        // If the device is online on a non-WiFi network and mobile downloading is not allowed, a
        // type 1 dialog asks whether to carry on. If it is offline, the check waits one second and
        // runs again: type 1 if a metered connection appeared meanwhile, type 2 if still offline.
        // Any other outcome shows no dialog.
        if (NetStateManager.isConnected() && !NetStateManager.isWifi() && !MobileNetDownloadCache.isAllowDownloading()) {
            showDialog(getString(R.string.non_wifi_video_tips), getString(R.string.carry_on), 1);
        } else if (!NetStateManager.isConnected()) {
            // The one-second delay lets a brief disconnection recover before the user is warned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NetStateManager.isConnected() && !NetStateManager.isWifi() && !MobileNetDownloadCache.isAllowDownloading()) {

                        showDialog(getString(R.string.non_wifi_video_tips), getString(R.string.carry_on), 1);
                    } else if (!NetStateManager.isConnected()) {

                        showDialog(getString(R.string.please_check), getString(R.string.ok), 2);
                    }
                }
            }, 1000);
        }
    }


    /**
     * Called only after a successful course load. It uses the WebView found in the layout and does
     * nothing if that view is absent.
     */
    private void initWebView(String url) {
        webView = findViewById(R.id.html5_currency_webview);
        if (webView != null) {
            webView.getSettings().setAllowFileAccess(false);
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setUserAgentString("User-Agent:Android");
            if (url.startsWith("file://")) {
                webView.getSettings().setJavaScriptEnabled(false);
            } else {
                webView.getSettings().setJavaScriptEnabled(true);
            }

            webView.setWebChromeClient(new WebChromeClient());

            WebSettings webSettings = webView.getSettings();
            webSettings.setAllowContentAccess(true);
            webSettings.setAppCacheEnabled(false);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
            webView.getSettings().setDomStorageEnabled(true);

            // Removes the named JavaScript bridge objects on API levels above KitKat.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }

            // 禁止Android 5.0及以上WebView加载HTTP与HTTPS混合内容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            // Any SSL certificate error cancels that load instead of proceeding. Returning false
            // lets the WebView open each link itself rather than handing it to another app.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    handler.cancel();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView webview, String url1) {
                    return false;
                }
            });
            // Replaces the plain chrome client set above. Each time progress reaches 100, the bar
            // is hidden and a fresh record is built and reported as start, which can repeat when
            // the page navigates. Lower values only move the bar.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    LogUtils.logError(TAG, "onProgressChanged: "+newProgress);
                    if (progressBar != null) {
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                            studyRecord = buildStudyRecord();
                            studyRecord.setUri("start");
                            AnalyticsTracker.getInstance().trackVideoPlay(studyRecord);
                        } else {
                            progressBar.setProgress(newProgress);
                        }
                    }
                }
            });
            webView.loadUrl(url);
            JSHookAop.loadUrl(webView,url);
        }
    }

    /**
     * Two-button dialog. The type passed to CurrencyDialogListener is 1 for the metered-network
     * warning and 2 for the offline prompt.
     */
    private void showDialog(final String content, final String right, final int type) {
        UiUtil.showDialog(getSupportFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonDialogFragment fragment = CommonDialogFragment.newInstance(content, getString(R.string.btn_cancel), right);
                fragment.setListener(new CurrencyDialogListener(Html5CurrencyActivity.this, type, fragment));
                return fragment;
            }
        }, CommonDialogFragment.class.getSimpleName());
    }

    /**
     * Shows the loading view, then reads the StudyCenterForMobile passed as the recentStudyCenter
     * extra; the extra must be present, since it is used without a check. The course request is
     * tied to the activity lifecycle through bindLifecycle. Code 0 with a course map saves the
     * entry as recent study under user name, underscore and circle id, loads the URL, marks the
     * course loaded and starts the timer. Code 1 shows no content plus a close dialog, and other
     * codes change nothing. A failure shows the error view, whose refresh link calls this method
     * again.
     */
    private void loadCourseInfo() {
        showLoadingView();
        final StudyCenterForMobile studyCenter = (StudyCenterForMobile) getIntent().getSerializableExtra("recentStudyCenter");
        courseId = studyCenter.getCourseId();
        circleId = studyCenter.getCircleId();
        clusterId = studyCenter.getClusterId();
        bindLifecycle(getPresenter().getCourseApi().getStudentCourse(studyCenter.getCourseId(), studyCenter.getCircleId())).subscribe(new Action1<BaseEntry<StuICourseEntry>>() {
            @Override
            public void call(BaseEntry<StuICourseEntry> stuICourseEntryBaseEntry) {
                int code = stuICourseEntryBaseEntry.getCode();
                String message = stuICourseEntryBaseEntry.getMessage();
                if (code == 0) {
                    StuICourseMap stuCourseMap = stuICourseEntryBaseEntry.getData().getStuICourseMap();
                    if (stuCourseMap != null) {
                        String url = stuCourseMap.getIcourseUrl();
                        courseContentId = stuCourseMap.getCourseContentId();
                        RecentStudyCache.saveRecentStudy(AuthProvider.INSTANCE.getUserName() + "_" + studyCenter.getCircleId(), studyCenter);
                        initWebView(url);
                        // courseLoaded lets onResume restart the timer. scheduleUpload ignores the
                        // call while a chain is already pending.
                        courseLoaded = true;
                        scheduleUpload();
                        hideEmptyView();
                    }
                } else if (code == 1) {
                    showNoContent();
                    showSingleDialog(message, getString(R.string.know));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showLoadError();
            }
        });
    }

    /**
     * 展示空视图
     */
    private void showEmptyView() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示加载视图
     */
    private void showLoadingView() {
        showEmptyView();
        mRlEmpty.setVisibility(View.VISIBLE);
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.GONE);
        }
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.wait_for_loading);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        mPbEmptyLoader.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载空视图
     */
    private void hideEmptyState() {
        if (mTvEmpty != null && mRlEmpty != null && mPbEmptyLoader != null) {
            mRlEmpty.setVisibility(View.GONE);
            mPbEmptyLoader.setVisibility(View.GONE);
            if (mTvRefresh != null) {
                mTvRefresh.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示加载出错
     * */
    private void showLoadError() {
        showEmptyView();
        if (mTvEmpty != null) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                mTvEmpty.setText(R.string.server_exception_and_retry);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_server_exception, 0, 0);
            } else {
                mTvEmpty.setText(R.string.network_anomaly_please_check);
                mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_wifi, 0, 0);
            }
        }
        if (mPbEmptyLoader != null) {
            mPbEmptyLoader.setVisibility(View.GONE);
        }
        if (mTvRefresh != null) {
            mTvRefresh.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (mRlEmpty != null) {
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 显示无内容
     */
    private void showNoContent() {
        if (mTvEmpty != null) {
            mTvEmpty.setText(R.string.no_content);
            mTvEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_no_content, 0, 0);
        }
        mPbEmptyLoader.setVisibility(View.GONE);
    }

    /**
     * Single-button dialog for blocking messages. Confirming closes the activity, and cancelling
     * does nothing.
     */
    private void showSingleDialog(final String contact, final String right) {
        UiUtil.showDialog(getSupportFragmentManager(), new UiUtil.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                CommonSingleDialogFragment fragment = CommonSingleDialogFragment.newInstance(contact, right);
                fragment.setListener(new DialogActionListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
                return fragment;
            }
        }, CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * True from scheduleUpload until cancelUploadTimer. It stops a second chain of upload
     * callbacks from being posted.
     */
    private boolean timerScheduled = false;
    private boolean courseLoaded = false;
    private Handler handler;
    /**
     * Delay between ticks, so one upload attempt runs per minute while the chain is active.
     */
    private final int uploadIntervalMs = 60000;

    /**
     * Posts the next tick without touching timerScheduled. Only the runnable calls it, to keep the
     * chain going.
     */
    private void startUploadTimer() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(uploadRunnable, uploadIntervalMs);
    }

    /**
     * Clears the flag and removes any pending tick. onDestroy calls it so no further tick runs
     * after the screen is gone.
     */
    private void cancelUploadTimer() {
        timerScheduled = false;
        if (null != handler) {
            handler.removeCallbacks(uploadRunnable);
        }
    }

    /**
     * Reposts itself before uploading, so the next tick is queued even when the upload step
     * returns early.
     */
    private Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            startUploadTimer();
            uploadProgress();
        }
    };

    /**
     * Starts the chain once. The first upload happens one interval after this call, not
     * immediately.
     */
    private void scheduleUpload() {
        if (timerScheduled) {
            return;
        }
        timerScheduled = true;
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(uploadRunnable, uploadIntervalMs);
    }

    /**
     * Used only in the log message and incremented on each tick.
     */
    int uploadCount = 0;

    /**
     * Skips the tick while no content id is known or after the finished record was sent. State 0
     * sends an unfinished record; state 1 sends a finished one and moves to 2. A run of ticks
     * therefore sends unfinished, unfinished, finished, and then stops sending.
     */
    private void uploadProgress() {
        LogUtils.logError(TAG, "uploadProgress: time==" + (uploadCount++));

        if (courseContentId == 0) {
            return;
        }

        LogUtils.logError(TAG, "uploadProgress: isPlayFinish  " + playFinishState);
        if (playFinishState == 2) {
            return;
        }
        final StudyProgress pro = new StudyProgress();
        if (playFinishState == 0) {
            pro.setFinish(false);
        } else if (playFinishState == 1) {
            pro.setFinish(true);
            playFinishState = 2;
        }

        pro.setCircleId(circleId);
        pro.setOffline(false);
        pro.setResourceId(courseContentId);
        pro.setUserName(AuthProvider.INSTANCE.getUserName());

            // Each accepted tick runs a new StudyProgressTask with this activity and the record.
            new StudyProgressTask(this, pro).execute();


    }

    /**
     * Fast double clicks are dropped but still tracked. The header back button simulates a back
     * key press, so it follows the same page-history rule as the hardware key. The refresh link
     * reruns the course request.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (ClickUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_header_left:
                dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK));
                break;
            case R.id.tv_refresh:
                loadCourseInfo();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stops the timer first, then clears all cookies and detaches and destroys the page. An end
     * record is reported only if a start record was built. The receiver is unregistered last,
     * matching its registration in initContent.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelUploadTimer();

        // CookieSyncManager must be created before getInstance is called, otherwise getInstance
        // throws.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearCache(true);
            webView.destroy();
            if (null != studyRecord) {
                studyRecord.setUri("end");
                AnalyticsTracker.getInstance().trackVideoPlay(studyRecord);
            }
        }
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * Back moves through the page history first and closes the screen only when there is no
     * history left. In both cases the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses the page and reports a pause record. The upload timer is not stopped here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            if (null != studyRecord) {
                studyRecord.setUri("pause");
                AnalyticsTracker.getInstance().trackVideoPlay(studyRecord);
            }
        }
    }

    /**
     * Restarts the upload chain only once a course has loaded. It then resumes the page and its
     * JavaScript timers and reports start again if a record exists. The network check runs on
     * every resume, even before the page exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            if (courseLoaded) {
                scheduleUpload();
            }
            webView.onResume();
            webView.resumeTimers();
            if (null != studyRecord) {
                studyRecord.setUri("start");
                AnalyticsTracker.getInstance().trackVideoPlay(studyRecord);
            }
        }
        checkNetworkState();
    }
}
