/*
 * Runs a live lesson screen. It builds join parameters from the intent and the current user, joins
 * a webcast through the SDK Player, and shows its video, document, chat and Q&A views, switching
 * layouts for orientation, document full screen and the on-screen keyboard. Player callbacks
 * arrive here through OnPlayListener and reach the UI thread either through runOnUiThread or
 * through eventHandler, which also sets joinedSuccess. The lifecycle drives study bookkeeping:
 * onStart starts a 60-second progress report loop and reports status "1" on each start after the
 * first, onStop reports "0" and stops the loop, and onDestroy leaves the room and releases timers,
 * the network receiver and cookies. A shared Timer and per-task Handlers hide controls after a
 * delay, and SingleDialogBuilder shows single-button dialogs that can finish the activity.
 */
package com.nd.enaea.android.edu.study.commune.view.study;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gensee.callback.IDocCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVoteCallBack;
import com.gensee.card.Card;
import com.gensee.common.ServiceType;
import com.gensee.doc.OnDocViewEventListener;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.MedalPraiseResult;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.net.RtComp;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.IGSDocView;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.room.RtSdk;
import com.gensee.routine.GSCountDownInfo;
import com.gensee.routine.GSResponderInfo;
import com.gensee.routine.LayoutInfo;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vote.VoteGroup;
import com.nd.enaea.android.commons.bus.ann.ReceiveEvents;
import com.nd.enaea.android.commons.util.net.NetStateManager;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.cache.MobileNetDownloadCache;
import com.nd.enaea.android.commune.data.model.EnterLiveCourseForMobileDTO;
import com.nd.enaea.android.commune.data.model.StudyProgress;
import com.nd.enaea.android.commune.data.model.User;
import com.nd.enaea.android.edu.study.commune.R;
import com.nd.enaea.android.edu.study.commune.db.CommuneDb;
import com.nd.enaea.android.edu.study.commune.view.base.BaseActivity;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CommonSingleDialogFragment;
import com.nd.enaea.android.edu.study.commune.view.dialog.CustomDialog;
import com.nd.enaea.android.edu.study.commune.view.study.firstlive.view.GSImplChatView;
import com.nd.enaea.android.edu.study.commune.view.study.firstlive.view.GSImplQaView;
import com.nd.enaea.android.edu.study.commune.view.study.firstlive.view.GSImplVoteView;
import com.nd.enaea.android.edu.study.commune.view.study.firstlive.view.VideoDetailChangeView;
import com.nd.enaea.android.edu.study.commune.view.util.CommuneUtils;
import com.nd.enaea.android.edu.study.commune.view.util.ClickUtil;
import com.nd.enaea.android.edu.study.commune.view.util.LogUtils;
import com.nd.enaea.android.edu.study.commune.view.util.SimpleHeaders;
import com.nd.enaea.android.edu.study.commune.view.util.StatusBarUtils;
import com.nd.enaea.android.edu.study.commune.view.util.UiUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

/**
 * Listens for several sources at once: player.join receives it as the OnPlayListener, rtSdk gets
 * it as the vote and doc callback, tabs and buttons use it as click listener, the video layout as
 * touch listener and the root layout as layout-change listener.
 */
public class LiveLessonEnterActivity extends BaseActivity implements View.OnClickListener, OnPlayListener
        , View.OnLayoutChangeListener, View.OnTouchListener, IVoteCallBack, IDocCallBack {


    public static final String LOG_TAG = "VideoWebViewActivity";
    @BindView(R.id.live_enter_header)
    SimpleHeaders mFrgHeader;
    @BindView(R.id.nodata_wait)
    View noDataAndWaitView;
    @BindView(R.id.root_layout)
    View rootLayoutView;
    @BindView(R.id.videolayout)
    RelativeLayout videoLayout;
    /**
     * Unlike the bound fields, this one is looked up by id in initContent; onDocSwitch shows it
     * for doc type 0 and hides it otherwise, with a null check in case the lookup found nothing.
     */
    RelativeLayout docBackgroundLayout;

    @BindView(R.id.title_tab_hor)
    LinearLayout tabLayout;
    @BindView(R.id.imvideoview)
    GSVideoView videoView;
    @BindView(R.id.live_audio_ex_id)
    ImageView audioView;

    @BindView(R.id.doc_show_imageid)
    ImageView doc_show_image;
    @BindView(R.id.mydoc)
    GSDocViewGx docView;
    @BindView(R.id.doc)
    VideoDetailChangeView docLayoutView;
    @BindView(R.id.chat)
    VideoDetailChangeView chatLayoutView;
    @BindView(R.id.askanswer)
    VideoDetailChangeView askAndAnswerLayoutView;
    @BindView(R.id.imiGlDocView)
    RelativeLayout realDocView;
    @BindView(R.id.impqaview)
    GSImplQaView realAskAndAnswerView;
    @BindView(R.id.impchatview)
    GSImplChatView realChatView;
    @BindView(R.id.doc_allScreen_image)
    ImageView docBiggerView;
    @BindView(R.id.vote_rela)
    RelativeLayout voteViewLayout;
    @BindView(R.id.doc_chat_ask_view_layout)
    RelativeLayout docChatAskViewLayout;
    @BindView(R.id.video_control_layout)
    RelativeLayout videoLayoutView;
    @BindView(R.id.video_default_id)
    ImageView video_default_imageView;
    @BindView(R.id.time_textview)
    TextView timeTextView;
    @BindView(R.id.video_allScreen)
    ImageView videoBiggerView;
    @BindView(R.id.video_audio)
    ImageView video_audioView;
    @BindView(R.id.video_hand)
    ImageView video_handView;
    @BindView(R.id.vote_delete_id)
    ImageView vote_deleteView;
    @BindView(R.id.split_id)
    View split_idView;
    @BindView(R.id.imVoteView)
    GSImplVoteView gSImplVoteView;
    private GestureDetector videoGestureDetector;
    private GestureDetector docGestureDetector;
    /**
     * Created in initLiveSession before initPlayerViews hands it the doc, chat, Q&A and vote
     * views; join, mic, hand-up and video/audio switching all go through it, and leaveLiveRoom
     * releases it in onDestroy.
     */
    private Player player;
    /**
     * Registered at most once, in onStart, because of the null check there; onDestroy unregisters
     * it and clears the field, so a stop/start pair does not register a second receiver.
     */
    private NetworkChangeReceiver networkReceiver;
    private Context activityContext;
    /**
     * Receives the value of CommuneUtils.getScreenHeight in initContent, and its only use is to
     * derive keyboardThreshold.
     */
    private int screenWidth = 0;
    /**
     * With a value of 1920 from getScreenHeight the threshold is 640; onLayoutChange treats a
     * bottom-edge change of more than 640 px as the keyboard opening or closing.
     */
    private int keyboardThreshold = 0;//键盘出现或消失界限
    /**
     * Starts true while the video view is shown. A video_audio click while it is true hides the
     * video, shows audioView and calls player.videoSet(true); the next click shows the video again
     * and calls videoSet(false).
     */
    private boolean audioOnlyMode = true;
    private boolean handRaised = false;
    /**
     * Set to true only by eventHandler after onJoin reports code 6, and cleared by leaveLiveRoom.
     * It gates the audio and hand buttons, decides whether leave() is called, and decides whether
     * onSaveInstanceState stores join parameters.
     */
    private boolean joinedSuccess = false;
    /**
     * Built during construction with the no-argument Handler constructor, so it is bound to the
     * main thread's looper and lets SDK callbacks hand work to the UI thread. onUserJoin,
     * onUserLeave and onUserUpdate post codes ONE, TWO and THREE, which have no case in the switch
     * and only reach super.handleMessage.
     */
    private Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by onLeave for code 2, the kick case; the dialog finishes the activity
                // when confirmed.
                case LiveEventCodes.CODE_FIVE:
                    showKickedDialog();
                    break;
                // Posted by onReconnecting; the buttons stay disabled until the next onJoin
                // re-enables them, whatever its code.
                case LiveEventCodes.CODE_EIGHT:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            disableSendButtons();
                        }
                    });
                    break;
                case LiveEventCodes.CODE_FOUR:
                    // Setting the flag here keeps its writes on the main thread, where the button
                    // handlers read it.
                    joinedSuccess = true;
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * True while no doc-button hide is pending. scheduleDocBarHide clears it and the hide message
     * sets it back, so taps during the 4-second wait do not queue extra hides.
     */
    private boolean docBarHideAllowed = true;
    /**
     * One background Timer runs the chat-scroll and bar-hide tasks. Each task only sends an empty
     * message to a main-thread Handler, because the views must be touched on the UI thread.
     * onDestroy cancels it and nulls the field.
     */
    private Timer timer = new Timer();
    private Handler chatScrollHandler;
    private TimerTask chatScrollTask;
    private Handler docBarHideHandler;
    private TimerTask docBarHideTask;
    private Handler controlsHideHandler;
    private TimerTask controlsHideTask;
    private boolean videoBarHideAllowed = true;
    private boolean docFullScreen = false;
    /**
     * Holds the most recent countdown built by raiseHand; the hand button removes it before
     * toggling so an older countdown stops ticking.
     */
    private Runnable handRaiseCountdown = null;
    /**
     * Updated by onVideoBegin and onVideoEnd; the audio toggle reads it to decide whether the
     * placeholder image is needed when returning to the video view.
     */
    private boolean videoPlaying = false;

    /**
     * Created in initContent, given this activity as vote and doc callback, then joined; a failed
     * join only produces a toast.
     */
    private RtSdk rtSdk;
    private long liveCourseId;
    /**
     * Created lazily on the main thread by startCountdown or scheduleProgressReport; it carries
     * the pending run of progressReportTask, which pauseCountdown removes.
     */
    private Handler countdownHandler;
    /**
     * Posts its next run before reporting, so reports repeat every countdownDelayMs while the
     * chain is alive: started at t=0 by onStart, it reports at 60 s, 120 s and so on until
     * pauseCountdown removes the pending run.
     */
    private Runnable progressReportTask = new Runnable() {
        @Override
        public void run() {
            scheduleProgressReport();
            reportStudyProgress();
        }
    };

    private long lastSyncTime = 0;
    /**
     * Read from the intent with -1 as the default; -1 means the nickname is sent without the
     * username and circle suffix. The value also goes into progress reports and live-status
     * reports.
     */
    private long circleId = 0;
    private boolean countdownRunning = false;
    private boolean hasStarted = false;
    /**
     * Read with getIntExtra, so only an int extra is picked up, then widened to long.
     */
    private long recordCourseId;
    /**
     * Progress-report state: 0 sends unfinished reports, 1 sends one finished report and moves to
     * 2, and 2 stops reportStudyProgress from sending anything.
     */
    private int progressState = 0;
    int pendingCounter = 0;
    /**
     * Invite id kept from the last invite dialog shown with the flag set; onMicNotify acknowledges
     * this id once the mic state changes.
     */
    private int pendingInviteId;
    /**
     * Delay between progress reports, 60 000 ms, used by both startCountdown and
     * scheduleProgressReport.
     */
    private final int countdownDelayMs = 60000;

    /**
     * 检查连接状态
     */
    private void checkNetworkState() {
        LogUtils.logError(LOG_TAG, "onReceive: --------" + NetStateManager.isConnected() + !NetStateManager.isWifi() + !MobileNetDownloadCache.isAllowDownloading());
        // Mobile data without permission to download over it shows the non-Wi-Fi warning at once.
        if (NetStateManager.isConnected() && !NetStateManager.isWifi() && !MobileNetDownloadCache.isAllowDownloading()) {
            showCommonDialog(getString(R.string.non_wifi_video_tips), getString(R.string.carry_on));
            return;
        } else if ((NetStateManager.isConnected() && NetStateManager.isWifi()) || NetStateManager.isConnected()) {
            return;
        }
        // A disconnected state is checked again after one second, so a short gap while the
        // connection changes over produces no dialog; if the device is then on mobile data without
        // permission the warning appears, and if it is still disconnected the check-network dialog
        // appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NetStateManager.isConnected() && !NetStateManager.isWifi() && !MobileNetDownloadCache.isAllowDownloading()) {
                    showCommonDialog(getString(R.string.non_wifi_video_tips), getString(R.string.carry_on));
                    return;
                } else if (!NetStateManager.isConnected()) {
                    showCommonDialog(getString(R.string.please_check), getString(R.string.ok));
                }
            }
        }, 1000);
    }

    /**
     * 根据参数加入直播间
     *
     * @param joinPwd   加入密码
     * @param number    直播编号
     * @param nickName  显示名字
     */
    private void joinLiveRoom(String joinPwd, String number, String nickName) {
        // Only the join password, number and nickname vary; domain and service type are fixed. If
        // player is still null no join is attempted.
        InitParam initParam = new InitParam();
        initParam.setDomain("webcast.example");
        initParam.setNumber(number);
        initParam.setNickName(nickName);
        initParam.setServiceType(ServiceType.WEBCAST);
        initParam.setJoinPwd(joinPwd);
        if (player != null) {//判断客户端是否初始化成功，调用其join方法
            player.join(getApplicationContext(), initParam, this);
        }
    }

    /**
     * 显示警告被踢出直播间的对话框
     */
    protected void showKickedDialog() {
        // Shown when eventHandler handles the kick code; outside touches are disabled, so only its
        // button closes it, and that button finishes the activity.
        CustomDialog.Builder builder = new CustomDialog.Builder(activityContext);
        builder.setMessage("踢出直播");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        Dialog callDialog = builder.create(CustomDialog.TYPE_WARNING);
        callDialog.setCanceledOnTouchOutside(false);
        callDialog.show();
    }

    /**
     * 重连期间禁用发送按钮
     */
    private void disableSendButtons() {
        // Both send buttons are switched together; onReconnecting disables them through
        // eventHandler and onJoin re-enables them for any result code.
        if (realAskAndAnswerView != null) {
            ImageButton askQuestionButton = realAskAndAnswerView.getSendButton();
            ImageButton sendMessageButton = realChatView.getSendButton();
            askQuestionButton.setEnabled(false);
            sendMessageButton.setEnabled(false);
        }
    }

    private void enableSendButtons() {
        if (realAskAndAnswerView != null) {
            ImageButton askQuestionButton = realAskAndAnswerView.getSendButton();
            ImageButton sendMessageButton = realChatView.getSendButton();
            askQuestionButton.setEnabled(true);
            sendMessageButton.setEnabled(true);
        }
    }

    /**
     * Replaces the send-button click listeners with ones that only warn that the join did not
     * succeed, hide the keyboard and clear the input; onJoin installs them for every result other
     * than success.
     */
    private void setSendButtonListeners() {
        realAskAndAnswerView.getSendButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommuneUtils.showToast(activityContext, "未成功加入直播");
                realAskAndAnswerView.hideSoftInput(activityContext);
                realAskAndAnswerView.clearInput();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        realChatView.getSendButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommuneUtils.showToast(activityContext, "未成功加入直播");
                realChatView.hideSoftInput(activityContext);
                realChatView.clearInput();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 停止定时上报进度
     */
    private void pauseCountdown() {
        LogUtils.logError(LOG_TAG, "pauseCountdown: 456");
        // Clearing the flag lets the next startCountdown post again. Because the pending run is
        // removed, time since the last report is not reported: stopping 50 s after a report drops
        // those 50 s, and the next start waits a full 60 s again.
        countdownRunning = false;
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(progressReportTask);
        }
    }

    /**
     * 显示请求打开麦克风的对话框
     *
     * @param inviteId 邀请码
     * @param off      麦克风状态
     */
    private void showMicInviteDialog(int inviteId, boolean off) {
        // When the flag is true, the invite id is saved for onMicNotify and the user chooses:
        // confirm opens the mic, cancel closes it. When it is false, the mic is closed right away
        // and the dialog only informs, with both buttons just dismissing it.
        if (off) {
            pendingInviteId = inviteId;
            CustomDialog.Builder builder = new CustomDialog.Builder(activityContext);
            builder.setMessage("老师邀请你打开");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    setMicOpen(true);
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    setMicOpen(false);
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            Dialog dialog = builder.create(CustomDialog.TYPE_WARNING);
            dialog.show();
        } else {
            CustomDialog.Builder builder = new CustomDialog.Builder(activityContext);
            builder.setMessage("老师关闭语音");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            // The mic is closed before this dialog appears, so neither button changes the outcome.
            setMicOpen(false);
            Dialog dialog = builder.create(CustomDialog.TYPE_NORMAL);
            dialog.setCanceledOnTouchOutside(false);//不可取消
            dialog.show();
        }
    }

    /**
     * 当屏幕状态切换到横屏时显示全屏界面
     */
    private void enterFullScreenLayout() {
        // Used for landscape: the doc, tabs and doc/chat/Q&A panel are hidden, the video layout
        // fills the parent instead of sitting under the header, and the back-arrow icon replaces
        // the enlarge icon.
        realDocView.setVisibility(View.GONE);
        docView.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        docChatAskViewLayout.setVisibility(View.GONE);
        videoBiggerView.setBackgroundResource(R.drawable.video_back);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        videoLayout.setLayoutParams(params);

        // Sticky immersive mode hides the status and navigation bars; a swipe shows them for a
        // moment without clearing these flags.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        StatusBarUtils.setStatusBarColor(this, true,R.color.white);

    }

    private void leaveLiveRoom() {
        // The room is left only after a successful join, and the flag is then cleared. The player
        // is released whether the join succeeded, is still pending or failed.
        if (player != null) {
            if (joinedSuccess) {
                player.leave();
                joinedSuccess = false;
            }
            player.release(this);
        }
    }

    /**
     * 当屏幕状态切换到竖屏时显示非竖屏界面
     */
    private void exitFullScreenLayout() {
        realDocView.setVisibility(View.VISIBLE);
        docView.setVisibility(View.VISIBLE);
        realDocView.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        docChatAskViewLayout.setVisibility(View.VISIBLE);
        videoBiggerView.setBackgroundResource(R.drawable.video_go);
        // Restores the portrait layout: the video takes the height
        // CommuneUtils.getOneThirdScreenHeight returns, placed below the header, and only the
        // layout flags stay set, so the system bars show again.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommuneUtils.getOneThirdScreenHeight(activityContext));
        params.addRule(RelativeLayout.BELOW, R.id.live_enter_header);
        videoLayout.setLayoutParams(params);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        StatusBarUtils.setStatusBarColor(this, true, R.color.white);
    }

    /**
     * Calls player without a null check, so it must only run after initLiveSession has created the
     * player.
     */
    private void setMicOpen(boolean open) {
        player.openMic(this, open, null);
    }


    /**
     * 设置文档全屏按钮可见性
     *
     * @param visible View 的可见性常量
     */
    private void setDocBiggerVisibility(int visible) {
        // Null-checked because it is also reached from the delayed doc-hide handler.
        if (docBiggerView == null)
            return;
        docBiggerView.setVisibility(visible);
    }

    /**
     * 设置视频栏布局的可见性
     *
     * @param visible View 的可见性常量
     */
    private void setVideoControlsVisibility(int visible) {
        // Shows or hides the full-screen, audio and hand buttons and the countdown text together;
        // the video layout's gesture listener shows them and scheduleVideoBarHide hides them.
        videoBiggerView.setVisibility(visible);
        video_audioView.setVisibility(visible);
        video_handView.setVisibility(visible);
        timeTextView.setVisibility(visible);
    }

    /**
     * 开始计时，60s后上报进度
     */
    private void startCountdown() {
        LogUtils.logError(LOG_TAG, "startCountdown: 456");
        // Prevents a second pending copy of progressReportTask, which would double the report
        // rate.
        if (countdownRunning) {
            return;
        }
        countdownRunning = true;
        if (countdownHandler == null) {
            countdownHandler = new Handler();
        }
        countdownHandler.postDelayed(progressReportTask, countdownDelayMs);
    }

    /**
     * Called when the keyboard closes. The TimerTask runs on the timer thread after 100 ms and
     * only sends a message; the Handler, created lazily here on the main thread, does the scroll
     * there. A fresh TimerTask is built on each call because a TimerTask cannot be scheduled
     * twice.
     */
    private void scheduleChatScrollToBottom() {
        if (chatScrollHandler == null) {
            chatScrollHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    realChatView.setListViewToBottom();
                }
            };
        }
        chatScrollTask = new TimerTask() {
            @Override
            public void run() {
                chatScrollHandler.sendEmptyMessage(0);
            }
        };
        timer.schedule(chatScrollTask, 100);
    }

    /**
     * Callable from SDK callback threads because the toast is posted to the UI thread; a null
     * message is ignored, which onJoin relies on when its code has no text.
     */
    private void showToast(final String message) {
        if (message == null)
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommuneUtils.showToast(activityContext, message);
            }
        });
    }

    /**
     * 开启上报进度警告弹框
     *
     * @param tips 事件参数
     */
    @ReceiveEvents(name = "Study_Progress_Upload_Task_Failure")
    private void onProgressUploadFailure(String tips) {
        // Triggered by the event named in the annotation; the dialog finishes the activity on
        // confirm.
        LogUtils.logError("TAG", "tudyProgressUploadTaskFailure: -----异常补时----");
        showSingleDialog(getString(R.string.tudy_progress_upload_task_failure), getString(R.string.know), true);
    }

    /**
     * 定时发送学习进度
     */
    private void reportStudyProgress() {
        // State 2 means the finished report has gone out, so nothing more is sent. Trace: state 1
        // sends finish=true and moves to 2, and the next tick returns here.
        if (progressState == 2) {
            return;
        }

        StudyProgress progress = new StudyProgress();
        if (progressState == 0) {
            progress.setFinish(false);
        } else if (progressState == 1) {
            progress.setFinish(true);
            progressState = 2;
        }

        // Every report is marked on-demand and carries the circle, live course and record course
        // ids read in initLiveSession; StudyProgressTask is given this activity and runs the
        // upload.
        progress.setOndemand(true);

        progress.setCircleId(circleId);
        progress.setLiveCourseId(liveCourseId);
        progress.setLiveRecordCourseId(recordCourseId);
        StudyProgressTask task = new StudyProgressTask(this, progress);
        task.execute();
        LogUtils.logError(LOG_TAG, "circleId: ---" + circleId);
        LogUtils.logError(LOG_TAG, "liveCourseId: ---" + liveCourseId);
        LogUtils.logError(LOG_TAG, "recordCourseId: ---" + recordCourseId);
        progress.isOndemand();
    }

    /**
     * Each of the three tab methods highlights one tab, resets the other two and makes exactly one
     * of the doc, chat and Q&A views visible; showDocTab is the initial choice made by
     * initPlayerViews.
     */
    private void showQaTab() {
        docLayoutView.setDocNormal();
        chatLayoutView.setChatNormal();
        askAndAnswerLayoutView.setAskAndAnswerClicked();
        realDocView.setVisibility(View.GONE);
        realChatView.setVisibility(View.GONE);
        realAskAndAnswerView.setVisibility(View.VISIBLE);
    }

    private void showChatTab() {
        docLayoutView.setDocNormal();
        chatLayoutView.setChatClicked();
        askAndAnswerLayoutView.setAskAndAnswerNormal();
        realDocView.setVisibility(View.GONE);
        realChatView.setVisibility(View.VISIBLE);
        realAskAndAnswerView.setVisibility(View.GONE);
    }

    private void showDocTab() {
        docLayoutView.setDocClicked();
        chatLayoutView.setChatNormal();
        askAndAnswerLayoutView.setAskAndAnswerNormal();
        realDocView.setVisibility(View.VISIBLE);
        realChatView.setVisibility(View.GONE);
        realAskAndAnswerView.setVisibility(View.GONE);
    }

    /**
     * Unlike startCountdown it neither checks nor sets countdownRunning; its only caller is
     * progressReportTask, so it just keeps an already running chain going.
     */
    private void scheduleProgressReport() {
        if (countdownHandler == null) {
            countdownHandler = new Handler();
        }
        countdownHandler.postDelayed(progressReportTask, countdownDelayMs);
    }


    /**
     * Reached from the doc full-screen button or a double tap on the doc view; the flag records
     * which of the two layouts is current. Video and tabs are hidden and the panel fills the space
     * under the header.
     */
    private void enterDocFullScreen() {
        docFullScreen = true;
        docBiggerView.setBackgroundResource(R.drawable.video_back);
        videoView.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params2.addRule(RelativeLayout.BELOW, R.id.live_enter_header);
        docChatAskViewLayout.setLayoutParams(params2);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        realDocView.setLayoutParams(params);
    }

    /**
     * Puts the panel back under the video layout with its height wrapping its content, and the doc
     * view back below the split line.
     */
    private void exitDocFullScreen() {
        docFullScreen = false;
        docBiggerView.setBackgroundResource(R.drawable.video_go);
        videoLayout.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.BELOW, R.id.videolayout);
        docChatAskViewLayout.setLayoutParams(params2);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.split_id);
        realDocView.setLayoutParams(params);
    }

    /**
     * Resets the flag, clears the countdown text, restores the icon and tells the player the hand
     * is down; the countdown also calls it when it runs out.
     */
    private void lowerHand() {
        handRaised = false;
        if (timeTextView != null)
            timeTextView.setText("");
        if (video_handView != null)
            video_handView.setBackgroundResource(R.drawable.live_hand);
        if (player != null)
            player.handUp(false, null);
    }

    /**
     * Tells the player the hand is up and starts a countdown shown in timeTextView that lowers the
     * hand by itself.
     */
    private void raiseHand() {
        handRaised = true;
        if (player != null)
            player.handUp(true, null);
        if (video_handView != null)
            video_handView.setBackgroundResource(R.drawable.live_hand_open);
        handRaiseCountdown = new Runnable() {
            private int remainingSeconds = 60;

            @Override
            public void run() {
                if (timeTextView != null)
                    timeTextView.setText("" + this.remainingSeconds);
                --this.remainingSeconds;
                // Trace: the first run shows 60 right away, each later run one second after the
                // last; the run showing 0 leaves -1 and lowers the hand, about 60 s after raising.
                if (this.remainingSeconds < 0) {
                    lowerHand();
                } else {
                    if (timeTextView == null)
                        return;
                    // Reposts itself only while the text view exists, so a null view stops the
                    // countdown without lowering the hand.
                    timeTextView.postDelayed(this, 1000);
                }
            }
        };
        if (timeTextView == null)
            return;
        timeTextView.post(handRaiseCountdown);
    }

    /**
     * Hides the doc full-screen button 4 s after the first tap; while a hide is pending further
     * taps do nothing, so taps at 0 s and 3 s both lead to a hide at 4 s, not 7 s.
     */
    private void scheduleDocBarHide() {
        if (!docBarHideAllowed)
            return;
        docBarHideAllowed = false;
        if (docBarHideHandler == null) {
            docBarHideHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    setDocBiggerVisibility(View.GONE);
                    docBarHideAllowed = true;
                }
            };
        }
        // A new TimerTask is needed each time, since a scheduled TimerTask cannot be scheduled
        // again; it only messages the main-thread handler.
        docBarHideTask = new TimerTask() {
            @Override
            public void run() {
                docBarHideHandler.sendEmptyMessage(0);
            }
        };
        timer.schedule(docBarHideTask, 4000);
    }

    /**
     * Same pattern as scheduleDocBarHide for the video control bar, with its own flag, handler and
     * task on the shared timer.
     */
    private void scheduleVideoBarHide() {
        if (!videoBarHideAllowed)
            return;
        videoBarHideAllowed = false;
        if (controlsHideHandler == null) {
            controlsHideHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    setVideoControlsVisibility(View.GONE);
                    videoBarHideAllowed = true;
                }
            };
        }
        controlsHideTask = new TimerTask() {
            @Override
            public void run() {
                controlsHideHandler.sendEmptyMessage(0);
            }
        };
        timer.schedule(controlsHideTask, 4000L);
    }

    /**
     * Shown through UiUtil with the dialog class's simple name as tag; SingleDialogBuilder carries
     * the message, the button text and whether confirming finishes the activity.
     */
    private void showSingleDialog(String message, String buttonText, boolean finishActivity) {
        UiUtil.showDialog(getSupportFragmentManager(), new SingleDialogBuilder(this, message, buttonText, finishActivity), CommonSingleDialogFragment.class.getSimpleName());
    }

    /**
     * The type argument becomes the confirm button text, while the cancel button always reads
     * btn_cancel; the message is also handed to LiveLessonEnterTipListener.
     */
    private void showCommonDialog(String message, final String type) {
        UiUtil.showDialog(getSupportFragmentManager(), () -> {
            CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance(message, getString(R.string.btn_cancel), type);
            dialogFragment.setListener(new LiveLessonEnterTipListener(this, message));
            return dialogFragment;
        }, CommonDialogFragment.class.getSimpleName());
    }

    /**
     * 初始化顶部视图
     */
    private void initHeader() {
        // The title comes from the "title" extra, and the header's left button uses this
        // activity's onClick; the wait view is hidden.
        final String title = getIntent().getStringExtra("title");
        if (mFrgHeader != null) {
            mFrgHeader.setCenterText(title);
            mFrgHeader.setLeftButton(R.mipmap.ic_header_back_black, null, this);
        }
        if (noDataAndWaitView != null) {
            noDataAndWaitView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化界面
     */
    private void initLiveSession() {
        // Reads the course ids from the intent, then builds the nickname: when a circle id is
        // present it becomes screen name*username*circle id, so screen name A, username a1 and
        // circle 42 give A*a1*42. Without a current user both name parts stay empty.
        circleId = getIntent().getLongExtra("circleId", -1);
        liveCourseId = getIntent().getLongExtra("liveCourseId", 0);
        recordCourseId = getIntent().getIntExtra("recordCourseId", 0);
        String username = "";
        String nickName = "";
        User user = CommuneDb.getCurrentUser();
        if (user != null) {
            username = user.getUsername();
            nickName = user.getScreenName();
        }
        if (circleId!=-1){
            nickName=nickName+"*"+username+"*"+circleId;
        }
        // 初始化Player
        player = new Player();
        // The join password and number come from the dto extra's attToken and gsNumber; without
        // the dto both stay empty strings and the join still runs with them.
        String auth = "";
        String number = "";
        EnterLiveCourseForMobileDTO dto = (EnterLiveCourseForMobileDTO) getIntent().getSerializableExtra("dto");
        if (dto!=null){
            auth = dto.getAttToken();
            number = dto.getGsNumber();
        }
        // Portrait starting layout: the video takes the one-third height below the header, as
        // exitFullScreenLayout also sets.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommuneUtils.getOneThirdScreenHeight(activityContext));
        params.addRule(RelativeLayout.BELOW, R.id.live_enter_header);
        videoLayout.setLayoutParams(params);
        videoLayout.setFocusable(true);
        // Being clickable makes the layout consume the down event itself, so the rest of each
        // gesture still reaches onTouch even when the gesture detector returns false for the down.
        videoLayout.setClickable(true);
        videoLayout.setLongClickable(true);
        videoLayout.setOnTouchListener(this);
        videoBiggerView.setOnClickListener(this);
        vote_deleteView.setOnClickListener(this);
        video_audioView.setOnClickListener(this);
        video_handView.setOnClickListener(this);
        // The detector is created here before touches can arrive; onTouch uses it without a null
        // check.
        videoGestureDetector = new GestureDetector(activityContext, new VideoGestureListener());
        player.setGSVideoView(videoView);

        // 加入直播
        joinLiveRoom(auth, number, nickName);
    }

    @Override
    public void onDocUploadStatus(String s, int i, int i1) {

    }

    public void onDocUploadProgress(int i, int i1) {
        Log.i("文档回调","onDocUploadStatus");
    }

    @Override
    public void onDocGotoAnimation(int i, int i1, int i2) {
        Log.i("文档回调","onDocGotoAnimation");
    }

    /**
     * 上报学习状态
     *
     * @param status 学习状态 （0=已离开， 1=已进入）
     */
    public void reportLiveStatus(String status) {
        // Sends the course id, circle id, current time in milliseconds and the status to the
        // course API. The response's code and message are read but not acted on, and the error
        // handler is empty, so a failed report is neither retried nor shown.
        bindLifecycle(getPresenter()
                .getCourseApi()
                .reportLiveStatus(liveCourseId, circleId, System.currentTimeMillis(), status))
                .subscribe(new Action1<BaseEntry>() {
                    @Override
                    public void call(BaseEntry entry) {
                        entry.getCode();
                        entry.getMessage();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.livelessonlayout;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Keeps the screen on for the whole session. activityContext must be set before initHeader
        // and initLiveSession, which use it, and initLiveSession must run before initPlayerViews
        // so the player exists when views are attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        docBackgroundLayout = findViewById(R.id.doc_background);
        doc_show_image = findViewById(R.id.doc_show_imageid);
        activityContext = this;
        initHeader();
        initLiveSession();
        initPlayerViews();
        // screenWidth gets the screen height and the threshold is a third of it; 1920 gives 640.
        screenWidth = CommuneUtils.getScreenHeight(activityContext);
        keyboardThreshold = screenWidth / 3;
        // A second SDK object, separate from player, receives vote and document callbacks; its
        // join result only matters on failure, which shows a toast.
        rtSdk = new RtSdk();
        rtSdk.setVoteCallback(this);
        rtSdk.setDocCallback(this);
        rtSdk.join(new OnTaskRet() {
            @Override
            public void onTaskRet(boolean success, int code, String message) {
                if (!success){
                    showToast("加入失败");
                }
            }
        });

    }

    @Override
    public void onCardEnd() {
        Log.i("看看哪个回调了","onCardEnd");
    }

    @Override
    public void onCardPublish(Card card) {
        Log.i("看看哪个回调了","onCardPublish");
    }

    @Override
    public void onCardResultPublish(int i, int i1, int[] ints, int[] ints1) {
        Log.i("看看哪个回调了","onCardResultPublish");
    }

    @Override
    public void onCardSubmit(long l, int[] ints) {
        Log.i("看看哪个回调了","onCardSubmit");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A fast repeated click is dropped but still reported to analytics, like every other exit
        // path of this method.
        if (ClickUtil.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Any click first hides the keyboard from the chat and Q&A inputs.
        if (realChatView != null)
            realChatView.hideSoftInput(activityContext);
        if (realAskAndAnswerView != null)
            realAskAndAnswerView.hideSoftInput(activityContext);
        switch (v.getId()) {
            case R.id.doc:
                showDocTab();
                break;
            case R.id.chat:
                showChatTab();
                break;
            case R.id.askanswer:
                showQaTab();
                break;
            case R.id.video_allScreen:
                // Toggles orientation; onConfigurationChanged then applies the matching layout.
                if (CommuneUtils.isLandscape(activityContext)) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
            case R.id.doc_allScreen_image:
                if (docFullScreen) {
                    exitDocFullScreen();
                } else {
                    enterDocFullScreen();
                }
                break;
            // The header back button does not finish; it shows the same confirmation dialog the
            // back key shows in portrait.
            case R.id.tv_header_left:
                showCommonDialog(getString(R.string.non_wifi_video_no), getString(R.string.ok));
                break;
            case R.id.video_audio:
                // The audio and hand buttons only act after a successful join.
                if (!joinedSuccess) {
                    CommuneUtils.showToast(activityContext, "未成功加入直播");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (audioOnlyMode) {
                    video_default_imageView.setVisibility(View.GONE);
                    video_audioView.setBackgroundResource(R.drawable.live_video_open);
                    audioOnlyMode = false;
                    player.videoSet(true);
                    videoView.setVisibility(View.GONE);
                    audioView.setVisibility(View.VISIBLE);
                } else {
                    // When switching back to the video view, the placeholder is shown only if no
                    // video is currently playing.
                    if (videoPlaying) {
                        video_default_imageView.setVisibility(View.GONE);
                    } else {
                        video_default_imageView.setVisibility(View.VISIBLE);
                    }
                    video_audioView.setBackgroundResource(R.drawable.live_video);
                    audioOnlyMode = true;
                    player.videoSet(false);
                    videoView.setVisibility(View.VISIBLE);
                    audioView.setVisibility(View.GONE);
                }
                break;
            case R.id.video_hand:
                if (!joinedSuccess) {
                    CommuneUtils.showToast(activityContext, "未成功加入直播");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Removing the previous countdown before toggling keeps an old countdown from
                // lowering a hand that is raised again.
                if (handRaiseCountdown != null) {
                    video_handView.removeCallbacks(handRaiseCountdown);
                }
                if (handRaised) {
                    lowerHand();
                } else {
                    raiseHand();
                }
                break;
            case R.id.vote_delete_id:
                voteViewLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout follows CommuneUtils.isLandscape rather than newConfig.
        if (CommuneUtils.isLandscape(activityContext)) {
            enterFullScreenLayout();
        } else {
            exitFullScreenLayout();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves the room if the join succeeded and releases the player, then stops timers, the
        // receiver and progress reporting.
        super.onDestroy();
        leaveLiveRoom();
        // Each pending task is cancelled before the timer itself, and the fields are nulled.
        if (docBarHideTask != null) {
            docBarHideTask.cancel();
            docBarHideTask = null;
        }
        if (chatScrollTask != null) {
            chatScrollTask.cancel();
            chatScrollTask = null;
        }
        if (controlsHideTask != null) {
            controlsHideTask.cancel();
            controlsHideTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // The receiver registered in onStart is unregistered here, once.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        // Removes any pending progress report so none runs after destruction.
        pauseCountdown();

        //清除cookie
        CookieSyncManager.createInstance(this);
        // CookieSyncManager.createInstance must precede CookieSyncManager.getInstance, which
        // throws otherwise; removeAllCookie clears the whole app-wide WebView cookie store, not
        // only this screen's cookies.
        CookieManager manager = CookieManager.getInstance();
        manager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onDocClosed(int i) {
        Log.i("文档回调","onDocClosed");

    }

    @Override
    public void onDocGotoPage(int i, int i1, int i2) {
        Log.i("文档回调","onDocGotoPage");

    }

    @Override
    public void onDocJoinConfirm(boolean b) {
        Log.i("文档回调","onDocJoinConfirm");

    }

    @Override
    public void onDocOpened(PduDoc pduDoc) {
        Log.i("文档回调","onDocOpened");

    }

    @Override
    public void onDocPageReady(int i, PduPage pduPage, byte[] bytes) {
        Log.i("文档回调","onDocPageReady");

    }

    @Override
    public void onDocPageSize(int i, int i1) {
        Log.i("文档回调","onDocPageSize");

    }

    @Override
    public void onDocPublish(int i, boolean b, boolean b1, boolean b2) {

    }

    @Override
    public void onDocReceiveAnno(int i, int i1, AbsAnno absAnno) {
        Log.i("文档回调","onDocReceiveAnno");

    }

    @Override
    public void onDocRemoveAnno(int i, int i1, long l) {
        Log.i("文档回调","onDocRemoveAnno");

    }

    @Override
    public void onDocRename(int i, String s) {

    }

    @Override
    public void onDocSavedOnServer(int i, boolean b, boolean b1) {
        Log.i("文档回调","onDocSavedOnServer");

    }

    @Override
    public void onDoubleTeacherStatusChange(int i) {

    }

    @Override
    public void onDocSwitch(int docType, String s) {
        // SDK callbacks may arrive off the UI thread, so view changes are posted with
        // runOnUiThread. Doc type 0 shows the background and image; any other type hides them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (docType == 0) {
                    if (docBackgroundLayout != null)
                        docBackgroundLayout.setVisibility(View.VISIBLE);
                    if (doc_show_image != null)
                        doc_show_image.setVisibility(View.VISIBLE);
                } else {
                    if (docBackgroundLayout != null)
                        docBackgroundLayout.setVisibility(View.GONE);
                    if (doc_show_image != null)
                        doc_show_image.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Known codes become a toast; any other code shows a dialog that finishes the activity, and
     * txt stays null so no toast follows.
     */
    @Override
    public void onErr(int i) {
        String txt = null;
        switch (i) {
            case -101:
                txt = "请求超时，稍后重试";
                break;
            case -103:
                txt = "站点不可用，请联系客服或相关人员";
                break;
            case -104:
                txt = "网络不可用，请检查网络连接正常后再试";
                break;
            case -100:
                txt = "域名domain不正确";
                break;
            case -106:
                txt = "service  错误，请确认是webcast还是training";
                break;
            case -107:
                txt = "initparam参数不全";
                break;
            case 0:
                txt = "编号不存在";
                break;
            case 4:
                txt = "口令错误";
                break;
            case 5:
                txt = "站点登录帐号或登录密码错误";
                break;
            case -108:
                txt = "第三方认证失败";
                break;
            default:
                showSingleDialog("错误，请退出重试", getString(R.string.know), true);
                break;
        }
        if (txt == null)
            return;
        showToast(txt);
    }

    /**
     * Moved to the UI thread because it opens a dialog.
     */
    @Override
    public void onInvite(final int inviteId, final boolean off) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMicInviteDialog(inviteId, off);
            }
        });
    }

    /**
     * Whatever the code, the send buttons are re-enabled. Code 6 is success: joinedSuccess is set
     * through eventHandler and a notice dialog is shown that does not finish. Every other code
     * installs the not-joined send listeners and toasts its text.
     */
    @Override
    public void onJoin(int i) {
        String txt = null;
        switch (i) {
            case 6:
                eventHandler.sendEmptyMessage(LiveEventCodes.CODE_FOUR);
                showSingleDialog("观看直播课程时，请保持在直播播放画面中，请勿切出直播画面，否则学时将不进行记录", getString(R.string.btn_confirm), false);
                txt = "加入成功";
                break;
            case 7:
                txt = "正在加入";
                break;
            case 8:
                txt = "连接失败";
                break;
            case 10:
                txt = "连接服务器失败";
                break;
            case 11:
                // Code 11 sets no text, so showToast receives null and shows nothing; the dialog
                // finishes the activity, and the not-joined listeners are still installed.
                showSingleDialog("直播尚未开始，请退出重试", getString(R.string.know), true);
                break;
            case 12:
                txt = "人数已满";
                break;
            default:
                txt = "加入返回错误" + i;
                break;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                enableSendButtons();
            }
        });
        // Success is recognised by comparing the message text, so the success string and this
        // check must stay equal.
        if (!"加入成功".equals(txt)) {
            showToast(txt);
            setSendButtonListeners();
        }
    }

    @Override
    public boolean onKeyDown(int keycode, KeyEvent keyEvent) {
        // Both keyboards are hidden for any key. In portrait, back shows the confirmation dialog
        // and returns true so it is consumed; in landscape it only requests portrait and returns
        // false without calling super. Other keys go to super.
        final boolean isLandscape = CommuneUtils.isLandscape(activityContext);
        if (realChatView != null)
            realChatView.hideSoftInput(activityContext);
        if (realAskAndAnswerView != null)
            realAskAndAnswerView.hideSoftInput(activityContext);
        if (keycode == KeyEvent.KEYCODE_BACK && !isLandscape) {
            showCommonDialog(getString(R.string.non_wifi_video_no), getString(R.string.ok));
            return true;
        } else if (keycode == KeyEvent.KEYCODE_BACK && isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        }
        return super.onKeyDown(keycode, keyEvent);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Detects the keyboard from the root layout's bottom edge; zero values, as in a first
        // layout, are ignored. With a 640 threshold, a bottom going from 1800 to 1000 (a shrink of
        // 800) counts as the keyboard shown: the tabs hide and chat and Q&A fill the parent.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
            tabLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            realChatView.setLayoutParams(params);
            realAskAndAnswerView.setLayoutParams(params);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
            tabLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.split_id);
            realChatView.setLayoutParams(params);
            realAskAndAnswerView.setLayoutParams(params);
            scheduleChatScrollToBottom();
        }
    }

    /**
     * Codes with text show a dialog that finishes the activity on confirm; code 0 and unknown
     * codes do nothing. Code 2 also posts the kick code, so the kick dialog appears as well.
     */
    @Override
    public void onLeave(int i) {
        String txt = null;
        switch (i) {
            case 0:
                break;
            case 1:
                txt = "您已经退出直播间";
                break;
            case 2:
                eventHandler.sendEmptyMessage(LiveEventCodes.CODE_FIVE);
                txt = "您已被踢出直播间";
                break;
            case 3:
                txt = "连接超时，您已经退出直播间";
                break;
            case 4:
                txt = "直播关闭，退出直播";
                break;
            case 5:
                txt = "您已退出直播间，请检查网络、直播间等状态";
                break;
            case 14:
                txt = "被踢出直播间（相同用户在其他设备上加入）";
                break;
            default:
                break;
        }
        if (txt == null)
            return;
        showSingleDialog(txt, getString(R.string.know), true);
    }
    /**
     * Acknowledges the invite saved by showMicInviteDialog: state 1 accepts, state 2 declines, and
     * state 3 reports the failure, closes the mic and declines. Other states are ignored.
     */
    @Override
    public void onMicNotify(int state) {
        switch (state) {
            case 1:
                player.inviteAck(pendingInviteId, true, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("mic已打开");
                    }
                });
                break;
            case 2:
                player.inviteAck(pendingInviteId, false, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("mic已关闭");
                    }
                });
                break;
            case 3:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("麦克风打开失败，请重试并允许程序打开麦克风");
                    }
                });
                player.openMic(this, false, null);
                player.inviteAck(pendingInviteId, false, null);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPublicMsg(BroadCastMsg broadCastMsg) {
        // The toast shows the message object's string form.
        showToast("广播消息" + broadCastMsg);
    }

    @Override
    public void onRedBagTip(RewardResult rewardResult) {

    }

    @Override
    public void onReconnecting() {
        // Only posts to eventHandler, which disables both send buttons on the main thread.
        eventHandler.sendEmptyMessage(LiveEventCodes.CODE_EIGHT);
    }

    /**
     * Reapplies the layout saved by onSaveInstanceState and, when a join had succeeded, joins
     * again with the stored password, number and nickname.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        boolean joinSuccess = savedInstanceState.getBoolean("LIVE_IF_SUCCESS");
        boolean allScreen = savedInstanceState.getBoolean("LIVE_IF_ALLSCREEN");
        if (allScreen) {
            enterFullScreenLayout();
        } else {
            exitFullScreenLayout();
        }
        if (joinSuccess) {//已经成功加入过直播间
            String savedJoinPwd = savedInstanceState.getString("LIVE_InitParam_JoinPwd");
            String savedNumber = savedInstanceState.getString("LIVE_InitParam_Number");
            String savedNickName = savedInstanceState.getString("LIVE_InitParam_NickName");
            joinLiveRoom(savedJoinPwd, savedNumber, savedNickName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keyboard detection starts on resume, and the network check runs on every resume.
        rootLayoutView.addOnLayoutChangeListener(this);
        checkNetworkState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the join flag and the orientation; join parameters are rebuilt from the intent
        // and current user the same way initLiveSession builds them, but only when the join had
        // succeeded.
        outState.putBoolean("LIVE_IF_SUCCESS", joinedSuccess);
        outState.putBoolean("LIVE_IF_ALLSCREEN", CommuneUtils.isLandscape(activityContext));
        if (joinedSuccess) {//之前已经成功加入过直播间
            String auth = "";
            String number = "";
            EnterLiveCourseForMobileDTO dto = (EnterLiveCourseForMobileDTO) getIntent().getSerializableExtra("dto");
            long circleId = getIntent().getLongExtra("circleId",-1);
            if (dto!=null){
                auth = dto.getAttToken();
                number = dto.getGsNumber();
            }
            String nickName = "";
            User user = CommuneDb.getCurrentUser();
            String username = user.getUsername();
            nickName = user.getScreenName();
            if (circleId!=-1){
                nickName=nickName+"*"+username+"*"+circleId;
            }
            outState.putString("LIVE_InitParam_Number", number);
            outState.putString("LIVE_InitParam_NickName", nickName);
            outState.putString("LIVE_InitParam_JoinPwd", auth);
        }
    }

    @Override
    public void onAudioLevel(int i) {
    }

    @Override
    public void onScreenStatus(boolean hasStart) {
        if (hasStart) {
            showToast("桌面共享开启");
        } else {
            showToast("桌面共享关闭");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        startCountdown();
        if (player != null) {
            player.videoSet(false);
            player.audioSet(false);
        }
        if (hasStarted) {
            reportLiveStatus("1");
        }
        hasStarted = true;
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            LiveLessonEnterActivity.this.registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * Every connectivity broadcast reruns checkNetworkState, which can show the non-Wi-Fi or the
     * check-network dialog.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            ConnectivityManager connectionManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            checkNetworkState();
        }
    }

    @Override
    protected void onStop() {
        // Mirrors onStart: video and audio get true, status "0" is reported and the pending
        // progress report is removed.
        super.onStop();
        if (player != null) {
            player.videoSet(true);
            player.audioSet(true);
        }
        reportLiveStatus("0");
        pauseCountdown();
    }

    @Override
    public void onCaching(boolean b) {
    }

    @Override
    public void onCameraNotify(int i) {

    }

    @Override
    public void onFileShare(int i, String s, String s1) {

    }

    @Override
    public void onFileShareDl(int i, String s, String s1) {

    }

    @Override
    public void onGetUserInfo(final UserInfo[] userInfos) {

    }

    @Override
    public void onGotoPay(PayInfo payInfo) {

    }

    @Override
    public void onHongbaoEnable(boolean b) {

    }

    @Override
    public void onIdcList(List<PingEntity> list) {

    }

    @Override
    public void onLiveInfo(LiveInfo liveInfo) {

    }

    @Override
    public void onLiveText(String s, String s1) {

    }

    @Override
    public void onLottery(int i, String s) {

    }

    @Override
    public void onMedalPraise(MedalPraiseResult medalPraiseResult) {

    }

    @Override
    public void onModuleFocus(int i) {

    }

    @Override
    public void onPageChanged(int i, int i1, int i2, int i3) {

    }

    @Override
    public void onPageSize(int i, int i1, int i2) {

    }

    @Override
    public void onPublish(boolean b) {

    }

    @Override
    public void onRewordEnable(boolean b, boolean b1) {

    }

    @Override
    public void onRollcall(int i) {

    }

    @Override
    public void onRosterTotal(int i) {

    }

    @Override
    public void onSubject(String s) {

    }

    @Override
    public void onThirdVote(String s) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on the video layout go to the gesture detector, whose result decides whether
        // this listener consumes them.
        return videoGestureDetector.onTouchEvent(event);
    }

    @Override
    public void onUserJoin(UserInfo userInfo) {
        // These post user info with codes that eventHandler has no case for.
        eventHandler.sendMessage(eventHandler.obtainMessage(LiveEventCodes.CODE_ONE, userInfo));
    }

    @Override
    public void onUserLeave(UserInfo userInfo) {
        eventHandler.sendMessage(eventHandler.obtainMessage(LiveEventCodes.CODE_TWO, userInfo));
    }

    @Override
    public void onUserUpdate(UserInfo userInfo) {
        eventHandler.sendMessage(eventHandler.obtainMessage(LiveEventCodes.CODE_THREE, userInfo));
    }

    @Override
    public void onVideoBegin() {
        // The flag is set on the calling thread, while the placeholder is hidden on the UI thread.
        videoPlaying = true;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (video_default_imageView != null)
                    video_default_imageView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onVideoDataNotify() {

    }

    @Override
    public void onVideoEnd() {
        // Shows the placeholder again when the video stops, and lets the audio toggle know no
        // video is playing.
        videoPlaying = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (video_default_imageView != null)
                    video_default_imageView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onVideoSize(int i, int i1, boolean b) {

    }

    @Override
    public void onVieToAnswerFirstEnd() {

    }

    @Override
    public void onVieToAnswerFirstStart(int i, int i1) {

    }

    @Override
    public void onVieToAnswerFirstSubmit(long l, String s) {

    }

    @Override
    public void onVoteAdd(VoteGroup voteGroup) {
        Log.i("看看哪个回调了","onVoteAdd");
    }

    @Override
    public void onVoteClose() {

    }

    @Override
    public void onVoteDeadline(VoteGroup voteGroup) {
        Log.i("看看哪个回调了","onVoteDeadline");
    }

    @Override
    public void onVoteDel(VoteGroup voteGroup) {
        Log.i("看看哪个回调了","onVoteDel");
    }

    @Override
    public void onVoteJoinConfirm(boolean b) {

    }

    @Override
    public void onVotePostUrl(String s, long l) {
        Log.i("看看哪个回调了","onVotePostUrl");
    }

    @Override
    public void onVotePublish(VoteGroup voteGroup) {
        Log.i("看看哪个回调了","onVotePublish");
    }

    @Override
    public void onVotePublishResult(VoteGroup voteGroup) {
        Log.i("看看哪个回调了","onVotePublishResult");
    }

    @Override
    public void onVoteSubmit(VoteGroup voteGroup) {
        Log.i("看看哪个回调了","onVoteSubmit");
    }

    /**
     * Enables and focuses the chat input, makes doc taps show the full-screen button (a double tap
     * also toggles doc full screen), routes the tab and full-screen buttons to onClick, hands the
     * doc, chat, Q&A and vote views to the player, and opens the doc tab.
     */
    public void initPlayerViews() {
        if (realChatView != null) {
            realChatView.getChatEditText().setEnabled(true);
            realChatView.getChatEditText().setFocusable(true);
            realChatView.getChatEditText().setFocusableInTouchMode(true);
            realChatView.getChatEditText().requestFocus();
        }
        docView.setBackgroundColor(getResources().getColor(R.color.white));
        docView.setOnDocViewClickedListener(new OnDocViewEventListener() {
            @Override
            public boolean onDoubleClicked(IGSDocView arg0) {
                setDocBiggerVisibility(View.VISIBLE);
                scheduleDocBarHide();
                if (docFullScreen) {
                    exitDocFullScreen();
                } else {
                    enterDocFullScreen();
                }
                return false;
            }

            @Override
            public boolean onEndHDirection(IGSDocView arg0, int arg1, int arg2) {
                return false;
            }

            @Override
            public boolean onSingleClicked(IGSDocView arg0) {
                setDocBiggerVisibility(View.VISIBLE);
                scheduleDocBarHide();
                return false;
            }
        });

        docLayoutView.setOnClickListener(this);
        chatLayoutView.setOnClickListener(this);
        askAndAnswerLayoutView.setOnClickListener(this);
        docBiggerView.setOnClickListener(this);
        if (player != null) {
            player.setGSDocViewGx(docView);
        }
        if (player != null) {
            player.setGSChatView(realChatView);
        }
        if (player != null) {
            player.setGSQaView(realAskAndAnswerView);
        }
        if (player != null) {
            player.setGSVoteView(gSImplVoteView);
        }
        showDocTab();
    }

    /**
     * Room callback holder: onInited passes the received parameter to rtSdk.initWithParam with
     * itself as callback; every other callback is empty or returns null or 0.
     */
    private class RoomCallbackAdapter implements RtComp.Callback, IRoomCallBack {


        @Override
        public void onInited(String param) {
            rtSdk.initWithParam("", param, this);
        }

        @Override
        public void OnUpgradeNotify(String s) {

        }

        @Override
        public ServiceType getServiceType() {
            return null;
        }

        @Override
        public void onChatMode(int i) {

        }

        @Override
        public void onErr(int i) {

        }

        @Override
        public void onFreeMode(boolean b) {

        }

        @Override
        public Context onGetContext() {
            return null;
        }

        @Override
        public void onInit(boolean b) {

        }

        @Override
        public void onJoin(boolean b) {

        }

        @Override
        public void onLayoutSync(LayoutInfo layoutInfo) {

        }

        @Override
        public void onLessonTimerPaused(boolean b) {

        }

        @Override
        public void onLessonTimerStart(long l) {

        }

        @Override
        public void onLiveInfo(LiveInfo liveInfo) {

        }

        @Override
        public void onLottery(byte b, String s) {

        }

        @Override
        public void onNetworkBandwidth(int i, int i1) {

        }

        @Override
        public void onNetworkReport(byte b) {

        }

        @Override
        public void onRandomSelect(byte b, String s) {

        }

        @Override
        public void onRoomBroadcastCmd(Map map) {

        }

        @Override
        public void onRoomBroadcastMsg(String s) {

        }

        @Override
        public void onRoomClassAlarm(int i) {

        }

        @Override
        public void onRoomCountDown(GSCountDownInfo gsCountDownInfo) {

        }

        @Override
        public void onRoomData(String s, long l) {

        }

        @Override
        public void onRoomData(String s, String s1) {

        }

        @Override
        public void onRoomHanddown(long l) {

        }

        @Override
        public void onRoomHandup(long l, String s) {

        }

        @Override
        public void onRoomJoin(int i, UserInfo userInfo, boolean b) {

        }

        @Override
        public void onRoomLeave(int i) {

        }

        @Override
        public void onRoomLock(boolean b) {

        }

        @Override
        public void onRoomNavigate(String s) {

        }

        @Override
        public void onRoomPhoneCallingStatus(String s, int i, int i1) {

        }

        @Override
        public void onRoomPhoneServiceStatus(boolean b) {

        }

        @Override
        public void onRoomPresentorChanged(long l) {

        }

        @Override
        public void onRoomPublish(State state) {

        }

        @Override
        public void onRoomReconnecting() {

        }

        @Override
        public void onRoomRecord(State state) {

        }

        @Override
        public void onRoomResponsderInfo(GSResponderInfo gsResponderInfo) {

        }

        @Override
        public void onRoomRollcall(int i) {

        }

        @Override
        public void onRoomRollcallAck(long l) {

        }

        @Override
        public void onRoomUserJoin(UserInfo userInfo) {

        }

        @Override
        public void onRoomUserLeave(UserInfo userInfo) {

        }

        @Override
        public void onRoomUserUpdate(UserInfo userInfo) {

        }

        @Override
        public void onRoomWebLayoutChange(int i) {

        }

        @Override
        public int onSettingQuery(String s, int i) {
            return 0;
        }

        @Override
        public String onSettingQuery(String s) {
            return null;
        }

        @Override
        public void onSettingSet(String s, int i) {

        }

        @Override
        public void onSettingSet(String s, String s1) {

        }
    }

    /**
     * 手势监听器
     */
    private class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap shows the video controls and schedules their hide after 4 s.
            setVideoControlsVisibility(View.VISIBLE);
            scheduleVideoBarHide();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap does the same and also toggles orientation, like the full-screen
            // button.
            setVideoControlsVisibility(View.VISIBLE);
            scheduleVideoBarHide();
            if (CommuneUtils.isLandscape(activityContext)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            return super.onDoubleTap(e);
        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }
    }

    /**
     * Message codes for eventHandler: FOUR marks the join as done, FIVE shows the kick dialog and
     * EIGHT disables sending; the others have no case there.
     */
    interface LiveEventCodes {
        int CODE_ONE = 1;
        int CODE_TWO = 2;
        int CODE_THREE = 3;
        int CODE_FOUR = 4;
        int CODE_FIVE = 5;
        int CODE_SIX = 6;
        int CODE_SEVEN = 7;
        int CODE_EIGHT = 8;
    }
}
